package cn.e23.wellarix.event;

/**
 * Posted when an article's collected state changed.
 */
public class EmptyHolder {
}
