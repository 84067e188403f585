/*
 * Looks up seventeen child views of an app bar by resource ID and keeps them in final public
 * fields for callers to use directly. Instances come only from the static bind method, since the
 * constructor is private. bind checks each lookup in a fixed order and stops at the first null; on
 * success it casts the root to AppBarLayout and passes every found view to the constructor, and on
 * failure it resolves the failing ID to its resource name and throws NullPointerException. getRoot
 * later returns that same root view.
 */
package cn.e23.wellarix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
    /**
     * Set once from the view given to bind, so getRoot returns exactly the view that was searched.
     */
    @NonNull
    private final AppBarLayout rootView;

    /**
     * This and every public field below are final and were checked non-null by bind before
     * construction, so callers can use them without null checks.
     */
    @NonNull
    public final ImageView detailToolbarShare;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarBreakNews;

    @NonNull
    public final ImageView toolbarCenterLogo;

    @NonNull
    public final TextView toolbarCenterTitle;

    @NonNull
    public final ImageView toolbarCollect;

    @NonNull
    public final ImageView toolbarLeftBack;

    @NonNull
    public final ImageView toolbarReset;

    @NonNull
    public final LinearLayout toolbarRightMenuLayout;

    @NonNull
    public final TextView toolbarRightTitle;

    @NonNull
    public final ImageView toolbarSearch;

    @NonNull
    public final ImageView toolbarSearchClose;

    @NonNull
    public final EditText toolbarSearchEdt;

    @NonNull
    public final LinearLayout toolbarSearchLayout;

    @NonNull
    public final ImageView toolbarShare;

    @NonNull
    public final ImageView toolbarTextSetting;

    @NonNull
    public final ImageView toolbarVoice;

    /**
     * Private, so instances come only from bind; it stores each argument unchanged in the field of
     * the same name.
     */
    private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView detailToolbarShare,
            @NonNull Toolbar toolbar, @NonNull ImageView toolbarBreakNews,
            @NonNull ImageView toolbarCenterLogo, @NonNull TextView toolbarCenterTitle,
            @NonNull ImageView toolbarCollect, @NonNull ImageView toolbarLeftBack,
            @NonNull ImageView toolbarReset, @NonNull LinearLayout toolbarRightMenuLayout,
            @NonNull TextView toolbarRightTitle, @NonNull ImageView toolbarSearch,
            @NonNull ImageView toolbarSearchClose, @NonNull EditText toolbarSearchEdt,
            @NonNull LinearLayout toolbarSearchLayout, @NonNull ImageView toolbarShare,
            @NonNull ImageView toolbarTextSetting, @NonNull ImageView toolbarVoice) {
        this.rootView = rootView;
        this.detailToolbarShare = detailToolbarShare;
        this.toolbar = toolbar;
        this.toolbarBreakNews = toolbarBreakNews;
        this.toolbarCenterLogo = toolbarCenterLogo;
        this.toolbarCenterTitle = toolbarCenterTitle;
        this.toolbarCollect = toolbarCollect;
        this.toolbarLeftBack = toolbarLeftBack;
        this.toolbarReset = toolbarReset;
        this.toolbarRightMenuLayout = toolbarRightMenuLayout;
        this.toolbarRightTitle = toolbarRightTitle;
        this.toolbarSearch = toolbarSearch;
        this.toolbarSearchClose = toolbarSearchClose;
        this.toolbarSearchEdt = toolbarSearchEdt;
        this.toolbarSearchLayout = toolbarSearchLayout;
        this.toolbarShare = toolbarShare;
        this.toolbarTextSetting = toolbarTextSetting;
        this.toolbarVoice = toolbarVoice;
    }

    /**
     * findViewById matches the root itself or any descendant, so each ID may sit anywhere in the
     * subtree. The root must be an AppBarLayout, or the cast at the end throws ClassCastException,
     * and that happens only after every lookup has passed.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        // The labelled block works as a forward jump: any break skips the constructor call and
        // lands on the error path below, with id still naming the view that failed.
        missingId: {
            // Order decides only which ID is reported: if both detail_toolbar_share and toolbar
            // are absent, the message names detail_toolbar_share, because the first failure ends
            // the search.
            id = R.id.detail_toolbar_share;
            ImageView detailToolbarShare = rootView.findViewById(R.id.detail_toolbar_share);
            if (detailToolbarShare == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_break_news;
            ImageView toolbarBreakNews = rootView.findViewById(R.id.toolbar_break_news);
            if (toolbarBreakNews == null) {
                break missingId;
            }

            id = R.id.toolbar_center_logo;
            ImageView toolbarCenterLogo = rootView.findViewById(R.id.toolbar_center_logo);
            if (toolbarCenterLogo == null) {
                break missingId;
            }

            id = R.id.toolbar_center_title;
            TextView toolbarCenterTitle = rootView.findViewById(R.id.toolbar_center_title);
            if (toolbarCenterTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_collect;
            ImageView toolbarCollect = rootView.findViewById(R.id.toolbar_collect);
            if (toolbarCollect == null) {
                break missingId;
            }

            id = R.id.toolbar_left_back;
            ImageView toolbarLeftBack = rootView.findViewById(R.id.toolbar_left_back);
            if (toolbarLeftBack == null) {
                break missingId;
            }

            id = R.id.toolbar_reset;
            ImageView toolbarReset = rootView.findViewById(R.id.toolbar_reset);
            if (toolbarReset == null) {
                break missingId;
            }

            id = R.id.toolbar_right_menu_layout;
            LinearLayout toolbarRightMenuLayout = rootView.findViewById(R.id.toolbar_right_menu_layout);
            if (toolbarRightMenuLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_right_title;
            TextView toolbarRightTitle = rootView.findViewById(R.id.toolbar_right_title);
            if (toolbarRightTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_search;
            ImageView toolbarSearch = rootView.findViewById(R.id.toolbar_search);
            if (toolbarSearch == null) {
                break missingId;
            }

            id = R.id.toolbar_search_close;
            ImageView toolbarSearchClose = rootView.findViewById(R.id.toolbar_search_close);
            if (toolbarSearchClose == null) {
                break missingId;
            }

            id = R.id.toolbar_search_edt;
            EditText toolbarSearchEdt = rootView.findViewById(R.id.toolbar_search_edt);
            if (toolbarSearchEdt == null) {
                break missingId;
            }

            id = R.id.toolbar_search_layout;
            LinearLayout toolbarSearchLayout = rootView.findViewById(R.id.toolbar_search_layout);
            if (toolbarSearchLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_share;
            ImageView toolbarShare = rootView.findViewById(R.id.toolbar_share);
            if (toolbarShare == null) {
                break missingId;
            }

            id = R.id.toolbar_text_setting;
            ImageView toolbarTextSetting = rootView.findViewById(R.id.toolbar_text_setting);
            if (toolbarTextSetting == null) {
                break missingId;
            }

            id = R.id.toolbar_voice;
            ImageView toolbarVoice = rootView.findViewById(R.id.toolbar_voice);
            if (toolbarVoice == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null; the views go to the
            // constructor in the same order as its parameters.
            return new ToolbarBinding((AppBarLayout) rootView, detailToolbarShare, toolbar,
                    toolbarBreakNews, toolbarCenterLogo, toolbarCenterTitle, toolbarCollect,
                    toolbarLeftBack, toolbarReset, toolbarRightMenuLayout, toolbarRightTitle,
                    toolbarSearch, toolbarSearchClose, toolbarSearchEdt, toolbarSearchLayout,
                    toolbarShare, toolbarTextSetting, toolbarVoice);
        }
        // getResourceName turns the integer ID into its package:type/entry name, so if only the
        // last lookup fails the message ends in id/toolbar_voice.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout without a required view fail at bind time rather than at a
        // later use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }
}
