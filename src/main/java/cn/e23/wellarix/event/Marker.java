package cn.e23.wellarix.event;

/**
 * Asks the home page to load its categories again.
 */
public class Marker {
}
