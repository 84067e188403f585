// Stand-in for FlycoTabLayout: one tab of a CommonTabLayout, its title and its icons (0 = none).
package com.flyco.tablayout.a;

public interface a_2 {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
