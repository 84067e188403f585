package cn.e23.wellarix.event;

/**
 * Posted after the user's points or profile may have changed (login, like, comment, post, share).
 */
public class Slot {
}
