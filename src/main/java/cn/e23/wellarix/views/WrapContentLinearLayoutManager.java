/*
 * Adds nothing to LinearLayoutManager: it only passes the context to the one-argument constructor,
 * which gives vertical orientation.
 */
package cn.e23.wellarix.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager. Its auto-measure sizes a wrap_content RecyclerView (such as a
 * list nested in a row) to its items.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
