/*
 * Ordered collection of menu items looked up by id or index; onItemsChanged is how an item passes
 * an attribute change on to the listener.
 */
package com.briratro.app.widget.actionbar;

import java.util.ArrayList;

public interface AbsMenu {
    public interface AbsMenuItemChangeListener {
        public void onChanged(int itemId, ViewAttribute modifiedAttribute);
    }

    AbsMenuItem add(int itemId);

    void clear();

    AbsMenuItem findItem(int itemId);

    AbsMenuItem getItem(int index);

    ArrayList<AbsMenuItem> getMenuItems();

    void onItemsChanged(int itemId, ViewAttribute modifiedAttribute);
}
