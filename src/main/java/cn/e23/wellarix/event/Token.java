package cn.e23.wellarix.event;

/**
 * Posted after a login, so open detail pages reload their status.
 */
public class Token {
}
