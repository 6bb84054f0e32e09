/*
 * Builds an action bar from an inflated layout with a home-as-up button, a center area holding a
 * title or a custom view, and a row of menu buttons. Items are added to an AbsMenu first; create
 * then turns each into an equal-width button and records it by item id. Later setter calls on an
 * item travel through AbsMenuImpl.onItemsChanged to onChanged and updateView, which restyle that
 * button. initialize must be called before create and before the home-as-up and custom-center
 * setters, since those use the menu and views it assigns.
 */
package com.briratro.app.widget.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.widget.DrawableCenterButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AbsActionBarImpl implements AbsActionBar, AbsMenu.AbsMenuItemChangeListener {
    private Context mContext;

    private RelativeLayout mView;

    private LinearLayout mMenuGroup;

    /**
     * Maps item id to its button through weak references, so the buttons are held by the view
     * hierarchy and an entry's get() can return null.
     */
    private SparseArray<WeakReference<DrawableCenterButton>> mViews;

    private AbsMenuItemSelectListener mSelectListener;
    private AbsMenuHomeAsUpListener mHomeAsUpListener;

    private DrawableCenterButton btnHomeAsUp;

    private RelativeLayout rlCenterContainer;

    private TextView title;

    /**
     * customCenter view，由使用者自己动态设置
     */
    private View mCustomCenter;
    private RelativeLayout.LayoutParams mCustomCenterParams;

    private AbsMenu mAbsMenu;

    public AbsActionBarImpl(Context context) {
        mContext = context;
        mViews = new SparseArray<WeakReference<DrawableCenterButton>>();
    }

    /**
     * The first call creates the menu with this bar as its change listener; later calls keep the
     * same menu object and only empty its items, so references returned by getAbsMenu stay valid.
     */
    private void initializeAbsMenu() {
        if (mAbsMenu == null) {
            mAbsMenu = new AbsMenuImpl(mContext, this);
        } else {
            clear();
        }
    }

    @Override
    public void clear() {
        // Only the menu's item list is emptied; buttons already added to the menu row and their
        // entries in mViews remain.
        if (mAbsMenu != null) {
            mAbsMenu.clear();
        }
    }

    @Override
    public View initialize() {
        initializeAbsMenu();

        // Inflated without a parent, so the caller has to attach the returned view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.abs_actionbar, null);

        mView = (RelativeLayout) v.findViewById(R.id.rl_abs_actionbar);

        btnHomeAsUp = (DrawableCenterButton) v.findViewById(R.id.btn_abs_actionbar_home_as_up);

        rlCenterContainer = (RelativeLayout) v.findViewById(R.id.rl_abs_actionbar_center);

        mMenuGroup = (LinearLayout) v.findViewById(R.id.ll_abs_actionbar_menu);

        title = (TextView) v.findViewById(R.id.tv_abs_actionbar_title);

        return mView;
    }

    @Override
    public void setDisplayCustomCenter(View customView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        setDisplayCustomCenter(customView, params);
    }

    @Override
    public void setDisplayCustomCenter(View customView, RelativeLayout.LayoutParams params) {
        // Each call hides the title and adds another view to the center container; an earlier
        // custom view is not removed.
        title.setVisibility(View.GONE);

        mCustomCenter = customView;
        mCustomCenterParams = params;
        rlCenterContainer.addView(mCustomCenter, mCustomCenterParams);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (null != this.title) {
            this.title.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (title != null) {
            title.setText(mContext.getString(resId));
        }
    }

    @Override
    public void setHomeAsUpIcon(int resId) {
        // Icon and title are exclusive on this button: setting an icon clears the text, and
        // setting a title clears the drawables.
        btnHomeAsUp.setText("");
        btnHomeAsUp.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    public void setHomeAsUpTitle(CharSequence title) {
        btnHomeAsUp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnHomeAsUp.setText(title);
    }

    @Override
    public void setHomeAsUpIcon(Drawable drawable) {
        btnHomeAsUp.setText("");
        btnHomeAsUp.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setHomeAsUpTitle(int resId) {
        btnHomeAsUp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnHomeAsUp.setText(resId);
    }

    @Override
    public void setDisplayHomeAsUp(boolean display) {
        if (display) {
            btnHomeAsUp.setVisibility(View.VISIBLE);
            // The listener reads mHomeAsUpListener at click time, so one passed to create later
            // still receives clicks.
            btnHomeAsUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHomeAsUpListener != null) {
                        mHomeAsUpListener.onAbsMenuHomeAsUp();
                    }
                }
            });
        } else {
            btnHomeAsUp.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void reset(int menuId) {
        // Scans the keys for menuId; a matching entry whose button is still alive is blanked and
        // shown, while no match or a collected button changes nothing.
        if (mViews != null) {
            int size = mViews.size();
            if (size > 0) {
                for (int i = 0; i < size; ++i) {
                    int key = mViews.keyAt(i);
                    if (key == menuId) {
                        DrawableCenterButton view = mViews.get(key).get();
                        if (view != null) {
                            view.setText("");
                            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            view.setVisibility(View.VISIBLE);
                        }

                        return;
                    }
                }
            }
        }
    }

    @Override
    public AbsMenu getAbsMenu() {
        return mAbsMenu;
    }

    @Override
    public void create(AbsMenuItemSelectListener selectListener, AbsMenuHomeAsUpListener homeAsUpListener) {
        mSelectListener = selectListener;
        mHomeAsUpListener = homeAsUpListener;

        // This is the menu's live list, so every item added before this call gets a button.
        ArrayList<AbsMenuItem> items = mAbsMenu.getMenuItems();

        if (items != null) {
            int size = items.size();
            // With no items the menu is cleared and the loop below adds nothing.
            if (size == 0) {
                clear();
            }

            // Width 0 with weight 1 splits the row evenly: three items in a 900px row get 300px
            // each. One params object is shared by all buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            int icon_padding = mContext.getResources().getDimensionPixelOffset(R.dimen.abs_actionbar_menu_padding);

            params.weight = 1;
            params.gravity = Gravity.CENTER;
            for (AbsMenuItem absMenuItem : items) {
                DrawableCenterButton btn = new DrawableCenterButton(mContext);
                mMenuGroup.addView(btn, params);

                btn.setTextColor(mContext.getResources().getColor(R.color.white));
                btn.setTextSize(14);
                btn.setBackgroundResource(R.drawable.bg_actionbar_menu_selector);

                // An icon wins over a title; an item with neither gets a button with no content.
                if (absMenuItem.getIcon() != null) {
                    btn.setCompoundDrawablesWithIntrinsicBounds(absMenuItem.getIcon(), null, null, null);
                    btn.setPadding(0, 0, 0, 0);
                } else if (absMenuItem.getTitle() != null) {
                    btn.setText(absMenuItem.getTitle());
                    btn.setPadding(icon_padding, 0, icon_padding, 0);
                }

                btn.setOnClickListener(new OnAbsMenuClickListener(absMenuItem));
                btn.setGravity(Gravity.CENTER);
                // Calling create again adds a second set of buttons, and an id used twice keeps
                // only the later button in mViews.
                mViews.put(absMenuItem.getItemId(), new WeakReference<DrawableCenterButton>(btn));
            }
        }
    }

    @Override
    public void updateView(int itemId, ViewAttribute viewAttribute) {
        // Items have no entry until create runs, so changes made before that are not applied here;
        // create reads each item's icon and title itself.
        if (mViews != null && mViews.size() > 0) {
            // A new title or icon first blanks the button so the old text or drawable does not
            // remain beside it.
            if (!TextUtils.isEmpty(viewAttribute.getTitle()) || viewAttribute.getIcon() != null) {
                reset(itemId);
            }

            if (mViews.indexOfKey(itemId) >= 0) {
                DrawableCenterButton button = mViews.get(itemId).get();

                // Flags the sender did not set keep ViewAttribute's defaults of true, so a title
                // or icon change also makes the button enabled, clickable and visible.
                button.setEnabled(viewAttribute.isEnable());
                button.setClickable(viewAttribute.isClickable());
                if (viewAttribute.isVisible()) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
                int icon_padding = mContext.getResources().getDimensionPixelOffset(R.dimen.abs_actionbar_menu_padding);
                if (viewAttribute.getIcon() != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(viewAttribute.getIcon(), null, null, null);
                    button.setPadding(0, 0, 0, 0);
                } else if (!TextUtils.isEmpty(viewAttribute.getTitle())) {
                    button.setText(viewAttribute.getTitle());
                    button.setPadding(icon_padding, 0, icon_padding, 0);
                }
            }
        }
    }

    @Override
    public void onChanged(int itemId, ViewAttribute viewAttribute) {
        updateView(itemId, viewAttribute);
    }

    /**
     * Bound to one item per button; reports that item to whatever select listener is set at click
     * time.
     */
    private class OnAbsMenuClickListener implements View.OnClickListener {
        private AbsMenuItem item;

        OnAbsMenuClickListener(AbsMenuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (mSelectListener != null) {
                mSelectListener.onAbsMenuSelect(item);
            }
        }
    }
}
