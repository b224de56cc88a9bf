/*
 * Holds a forum drawer row's title, icon and row type, set once by the constructor. Only the
 * selection flag can change afterwards. total, avatar, name and email have getters, but nothing in
 * this class sets them, so they stay 0 or null unless set from outside.
 */
package com.rentavik.mscore.model;

/**
 * A row of the forum drawer. The type picks the row layout: 0 header, 1 item, 2 sub-item.
 */
public class NavigationItem {
    private String title;
    private int icon;
    private int type;
    private int total;
    private boolean selected;
    private String avatar;
    private String name;
    private String email;

    public NavigationItem(String title, int icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter, which lets the highlighted row change after the rows are built.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
