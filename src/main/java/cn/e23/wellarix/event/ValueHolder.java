/*
 * Immutable event: the size is set in the constructor and only read through getValue.
 */
package cn.e23.wellarix.event;

/**
 * A new article text size ("s", "m" or "b").
 */
public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
