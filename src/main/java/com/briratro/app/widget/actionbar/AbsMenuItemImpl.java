/*
 * Holds one item's icon, title and flags, and reports each accepted change to its menu by id.
 * create reads the stored values when building buttons, while changes made afterwards reach the
 * existing button through the notification.
 */
package com.briratro.app.widget.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Each setter stores its value and, when it accepts the input, sends the menu a ViewAttribute
 * holding that property; setEnabled and setVisible send both flags. The menu forwards it to the bar.
 */
public class AbsMenuItemImpl implements AbsMenuItem {
    private Context mContext;
    private int mMenuId;

    private Drawable mIcon;
    private CharSequence mTitle;
    /**
     * Both start true, matching ViewAttribute's defaults.
     */
    private boolean mEnable = true;
    private boolean mVisible = true;

    private AbsMenu mAbsMenu;

    public AbsMenuItemImpl(Context context, int id, AbsMenu absMenu) {
        mContext = context;
        mMenuId = id;
        mAbsMenu = absMenu;
    }

    @Override
    public AbsMenuItem setIcon(int resId) {
        // Resource ids of 0 or below are ignored and the previous icon stays.
        if (resId > 0) {
            this.mIcon = mContext.getResources().getDrawable(resId);

            ViewAttribute viewAttribute = new ViewAttribute();
            viewAttribute.setIcon(mIcon);
            mAbsMenu.onItemsChanged(mMenuId, viewAttribute);
        }

        return this;
    }

    @Override
    public AbsMenuItem setIcon(Drawable icon) {
        if (icon != null) {
            this.mIcon = icon;

            ViewAttribute absMenuItemAttribute = new ViewAttribute();
            absMenuItemAttribute.setIcon(mIcon);

            mAbsMenu.onItemsChanged(mMenuId, absMenuItemAttribute);
        }

        return this;
    }

    @Override
    public AbsMenuItem setTitle(int resId) {
        if (resId > 0) {
            this.mTitle = mContext.getString(resId);

            ViewAttribute absMenuItemAttribute = new ViewAttribute();
            absMenuItemAttribute.setTitle(mTitle);
            mAbsMenu.onItemsChanged(mMenuId, absMenuItemAttribute);
        }

        return this;
    }

    @Override
    public AbsMenuItem setTitle(CharSequence title) {
        // A null or empty title is ignored, so a title can't be cleared through this method.
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;

            ViewAttribute absMenuItemAttribute = new ViewAttribute();
            absMenuItemAttribute.setTitle(mTitle);
            mAbsMenu.onItemsChanged(mMenuId, absMenuItemAttribute);
        }

        return this;
    }

    @Override
    public int getItemId() {
        return mMenuId;
    }

    @Override
    public AbsMenuItem setMenuId(int id) {
        // Only the stored id changes and no notification is sent; later notifications use the new
        // id, so a button created under the old id stops receiving them.
        mMenuId = id;
        return this;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public String getTitle() {
        // An empty title is reported as null, which create treats as no title.
        return TextUtils.isEmpty(mTitle) ? null : mTitle.toString();
    }

    @Override
    public AbsMenuItem setEnabled(boolean enabled) {
        this.mEnable = enabled;

        // Visibility is sent along with the new enabled flag, because an unset flag would arrive
        // as true and updateView would show a hidden button.
        ViewAttribute absMenuItemAttribute = new ViewAttribute();
        absMenuItemAttribute.setEnable(mEnable);
        absMenuItemAttribute.setVisible(mVisible);
        mAbsMenu.onItemsChanged(mMenuId, absMenuItemAttribute);

        return this;
    }

    @Override
    public boolean isEnabled() {
        return mEnable;
    }

    @Override
    public AbsMenuItem setVisible(boolean visible) {
        this.mVisible = visible;

        // Likewise the current enabled state is sent so the button is not re-enabled by a default.
        ViewAttribute absMenuItemAttribute = new ViewAttribute();
        absMenuItemAttribute.setVisible(mVisible);
        absMenuItemAttribute.setEnable(mEnable);
        mAbsMenu.onItemsChanged(mMenuId, absMenuItemAttribute);

        return this;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }
}
