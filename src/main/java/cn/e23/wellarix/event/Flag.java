package cn.e23.wellarix.event;

/**
 * Posted after a logout.
 */
public class Flag {
}
