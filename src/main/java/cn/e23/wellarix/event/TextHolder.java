/*
 * An event with one public field, text, given at construction.
 */
package cn.e23.wellarix.event;

/**
 * Posted when clearing the cache is done; text is the cache size then.
 */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
