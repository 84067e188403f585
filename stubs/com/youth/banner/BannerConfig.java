// Stand-in for youth Banner (com.youth.banner): the banner style the app picks.
package com.youth.banner;

public class BannerConfig {
    /** Pages with dot indicators and the current page's title in a bar along the bottom. */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
}
