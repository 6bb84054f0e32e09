/*
 * Mutable carrier for one change to a menu button: three flags plus an optional icon and title.
 */
package com.briratro.app.widget.actionbar;

import android.graphics.drawable.Drawable;

public class ViewAttribute {
    private boolean isEnable;
    private boolean isClickable;
    private boolean isVisible;

    private Drawable icon;
    private CharSequence title;

    /**
     * Flags default to true and icon and title to null, so a receiver such as updateView treats
     * anything the sender did not set as enabled, clickable and visible, with no new content.
     */
    public ViewAttribute() {
        isEnable = true;
        isClickable = true;
        isVisible = true;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
