/*
 * A single menu entry whose setters return the item itself so calls can be chained; getTitle and
 * getIcon are what the action bar reads when building its button.
 */
package com.briratro.app.widget.actionbar;

import android.graphics.drawable.Drawable;

public interface AbsMenuItem {
    public AbsMenuItem setIcon(int resId);

    public AbsMenuItem setIcon(Drawable icon);

    public AbsMenuItem setTitle(int resId);

    public AbsMenuItem setTitle(CharSequence title);

    public AbsMenuItem setEnabled(boolean enabled);

    public boolean isEnabled();

    public AbsMenuItem setVisible(boolean visible);

    public boolean isVisible();

    public int getItemId();

    public AbsMenuItem setMenuId(int id);

    public Drawable getIcon();

    public String getTitle();
}
