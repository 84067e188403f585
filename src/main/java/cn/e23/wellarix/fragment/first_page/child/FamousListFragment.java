/*
 * A NewsListFragment subtype whose factory also puts description, thumbnail and share data into
 * the arguments.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.os.Bundle;

public class FamousListFragment extends NewsListFragment {

    /**
     * Keys are stored with exactly these spellings (uppercase DES and THUMB, lowercase ifshare),
     * so anything reading them must match. Null strings are stored as given and nothing is
     * validated.
     */
    public static FamousListFragment newFamousInstance(String cat_id, int f_type, String title,
                                                 String des, String thumb,
                                                  boolean has_bar, String shareurl, String ifShare) {
        FamousListFragment fragment = new FamousListFragment();
        Bundle args = new Bundle();
        args.putString("cat_id", cat_id);
        args.putInt("f_type", f_type);
        args.putString("DES", des);
        args.putString("THUMB", thumb);
        args.putBoolean("has_bar", has_bar);
        args.putString("title", title);
        args.putString("shareurl", shareurl);
        args.putString("ifshare", ifShare);
        fragment.setArguments(args);
        return fragment;
    }
}
