package cn.e23.wellarix.event;

/**
 * Posted once the category cache has been written.
 */
public class Status {
}
