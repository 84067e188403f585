/*
 * Holds the three values that the tab strip requests through CustomTabEntity; MyVoicesFragment
 * builds one for each tab title.
 */
package cn.e23.wellarix.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a tab strip: its title and the icons shown when selected and when not (0 for none).
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    /**
     * The values are stored as given and never changed, and a 0 icon is passed straight through.
     */
    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
