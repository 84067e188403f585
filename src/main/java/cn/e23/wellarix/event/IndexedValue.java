/*
 * A plain public-field event; index names the kind of change, which decides what value holds.
 */
package cn.e23.wellarix.event;

/**
 * A change to the category list: index 1 adds value, 2 removes value, 3 moves (value holds "pre"
 * and "end").
 */
public class IndexedValue {
    public int index;
    public Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
