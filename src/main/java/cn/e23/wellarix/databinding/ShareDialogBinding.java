/*
 * Implements ViewBinding with a single RelativeLayout root field, returned unchanged by getRoot;
 * no child views are held.
 */
package cn.e23.wellarix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareDialogBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
