/*
 * Keeps items in insertion order in one list and hands each new item a reference back to this
 * menu, so item setters call onItemsChanged, which forwards the change to the listener given at
 * construction.
 */
package com.briratro.app.widget.actionbar;

import android.content.Context;

import java.util.ArrayList;

public class AbsMenuImpl implements AbsMenu {
    private Context mContext;
    private AbsMenuItemChangeListener mChangeListener;
    private ArrayList<AbsMenuItem> mItems;

    public AbsMenuImpl(Context context, AbsMenuItemChangeListener changeListener) {
        mContext = context;
        mChangeListener = changeListener;
        mItems = new ArrayList<AbsMenuItem>();
    }

    @Override
    public void clear() {
        mItems.clear();
    }

    @Override
    public AbsMenuItem add(int itemId) {
        // Ids are not checked for duplicates; findItem returns the first match.
        AbsMenuItem item = new AbsMenuItemImpl(mContext, itemId, this);
        mItems.add(item);
        return item;
    }

    @Override
    public AbsMenuItem findItem(int itemId) {
        if (mItems != null && mItems.size() > 0) {
            for (AbsMenuItem item : mItems) {
                if (item.getItemId() == itemId) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public AbsMenuItem getItem(int index) {
        // An index past the end gives null; a negative index reaches ArrayList.get and throws
        // IndexOutOfBoundsException.
        if (mItems != null && mItems.size() > 0 && index < mItems.size()) {
            return mItems.get(index);
        }
        return null;
    }

    @Override
    public ArrayList<AbsMenuItem> getMenuItems() {
        // Returns the backing list itself, so changes made through it change the menu.
        return mItems;
    }

    @Override
    public void onItemsChanged(int itemId, ViewAttribute modifiedAttribute) {
        if (mChangeListener != null) {
            mChangeListener.onChanged(itemId, modifiedAttribute);
        }
    }
}
