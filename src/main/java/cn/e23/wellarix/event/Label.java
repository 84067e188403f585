/*
 * Carries the keyword in a public field set by the constructor.
 */
package cn.e23.wellarix.event;

/**
 * A search keyword, typed or tapped.
 */
public class Label {
    public String label;

    public Label(String label) {
        this.label = label;
    }
}
