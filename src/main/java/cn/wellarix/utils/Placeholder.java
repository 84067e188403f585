/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package cn.wellarix.utils;

public class Placeholder {
}
