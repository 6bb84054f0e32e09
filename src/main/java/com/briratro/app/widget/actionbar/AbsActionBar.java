/*
 * Contract for a custom action bar. A caller initializes it to get its view, adds items to the
 * menu from getAbsMenu, then calls create with listeners to build one button per item. Title,
 * home-as-up and center settings change that view, and updateView applies attribute changes to the
 * button of one item id.
 */
package com.briratro.app.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * ActionBar抽象接口
 */
public interface AbsActionBar {

    public interface AbsMenuItemSelectListener {
        public void onAbsMenuSelect(AbsMenuItem absMenuItem);
    }

    public interface AbsMenuHomeAsUpListener {
        public void onAbsMenuHomeAsUp();
    }

    void clear();

    /**
     * In AbsActionBarImpl this must run before create and before the view setters, which rely on
     * the menu and views it assigns.
     */
    View initialize();

    /**
     * 设置center自定义View并添加到该容器，宽度设定为WRAP_CONTENT
     *
     * @param customView
     */
    void setDisplayCustomCenter(View customView);

    /**
     * 设置center自定义View，并设置布局参数
     *
     * @param customView
     * @param params
     */
    void setDisplayCustomCenter(View customView, RelativeLayout.LayoutParams params);

    /***
     * 获取ActionBar的View本身
     * @return View
     */
    View getView();

    /**
     * 设置ActionBar的标题
     *
     * @param title
     */
    void setTitle(CharSequence title);

    void setTitle(int resId);

    void setHomeAsUpIcon(int resId);

    void setHomeAsUpTitle(CharSequence title);

    void setHomeAsUpIcon(Drawable drawable);

    void setHomeAsUpTitle(int resId);

    void setDisplayHomeAsUp(boolean display);

    /**
     * Blanks the button for this item id and makes it visible.
     */
    void reset(int menuId);

    /***
     * 获取AbsMenu，用来添加MenuItem
     *
     * @return AbsMenu
     */
    AbsMenu getAbsMenu();

    /***
     * 调用此函数初始化所有MenuItem对应的View
     */
    void create(AbsMenuItemSelectListener selectListener, AbsMenuHomeAsUpListener homeAsUpListener);

    void updateView(int itemId, ViewAttribute attribute);

}
