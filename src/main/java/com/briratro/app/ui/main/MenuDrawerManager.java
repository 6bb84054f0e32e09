/*
 * Builds the list view for a side navigation drawer and reports which entry the user picks. The
 * constructor fixes the drawer kind, and getMenuDrawerView must then be called: it stores the
 * listener, fills the menus list through initData for that kind, inflates the drawer layout and
 * attaches the private adapter to the ListView. Rows are either section titles or selectable
 * entries. The manager keeps the selected index in currentSelectedPosition and a matching
 * isSelected flag on each MenuData. On a click it repaints only the old and new rows through the
 * adapter's updateView, then calls the listener with the entry's parameter type and value.
 */
package com.briratro.app.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.localenum.BaseParamType;
import com.briratro.app.localenum.GoodsCategory;
import com.briratro.app.localenum.GoodsType;
import com.briratro.app.localenum.HomeParamType;
import com.briratro.app.localenum.PublishMall;
import com.briratro.app.localenum.PublishParamType;
import com.briratro.app.localenum.PublishType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Menu Drawer 管理类，用来管理菜单的显示和处理选择后的内容
 */
public class MenuDrawerManager {

    private final Context context;
    private OnMenuDrawerSelectListener listener;

    private MenuDrawerAdapter adapter;
    private ListView lvMenuDrawer;
    /**
     * Index into menus of the entry currently marked selected, kept in step with the isSelected
     * flags; initData sets it and the click handler moves it.
     */
    private int currentSelectedPosition;
    private final MenuDrawerType type;

    /**
     * Rows in display order with titles included, so a ListView position and an index here are the
     * same number; the list is rebuilt on each getMenuDrawerView call.
     */
    private ArrayList<MenuData> menus;

    protected MenuDrawerManager(Context context, MenuDrawerType type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Must be called before any click can be handled, because it creates both the list and the
     * adapter that the click handler reads. position is the row to show as selected and must lie
     * within the list that initData builds.
     */
    protected View getMenuDrawerView(int position, OnMenuDrawerSelectListener selectlistener) {

        listener = selectlistener;
        initData(position);

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.menudrawer_left, null);
        lvMenuDrawer = (ListView) view.findViewById(R.id.lv_menudrawer);
        lvMenuDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the row that is already selected does nothing, so the listener is not
                // told twice about the same entry.
                if (currentSelectedPosition != position) {
                    MenuData newMenu = (MenuData) adapter.getItem(position);
                    if (newMenu != null) {
                        // Title rows are headers and cannot be selected; returning here leaves the
                        // flags and currentSelectedPosition unchanged.
                        if (newMenu.viewType == MenuViewType.TITLE) {
                            return;
                        }
                        newMenu.isSelected = true;
                    }
                    MenuData oldMenu = (MenuData) adapter.getItem(currentSelectedPosition);
                    if (oldMenu != null) {
                        oldMenu.isSelected = false;
                    }
                    // Both the model flags and the on-screen rows are updated: getView reads the
                    // flags when it draws rows later, while updateView changes rows already shown
                    // without redrawing the whole list.
                    adapter.updateView(currentSelectedPosition, false);
                    currentSelectedPosition = position;
                    adapter.updateView(currentSelectedPosition, true);

                    if (listener != null) {
                        // The listener gets the raw list position together with the entry's param
                        // type and value; the first entry of each enum-driven group keeps the
                        // default value of 0.
                        listener.onSelected(position, newMenu.paramType, newMenu.value);
                    }
                }
            }
        });
        // The adapter shares this same menus list, so the flags that the click handler changes are
        // the ones getView reads.
        adapter = new MenuDrawerAdapter(menus, inflater);
        lvMenuDrawer.setAdapter(adapter);

        return view;
    }

    /**
     * Builds two sections, each a title row followed by one entry per enum constant, and then
     * marks position as selected. For example, with three GoodsType constants the home drawer puts
     * its first title at 0, the goods entries at 1 to 3, the second title at 4 and the categories
     * from 5 on.
     */
    private void initData(int position) {
        menus = new ArrayList<MenuData>();
        switch (type) {
            case SHOU_YE_DAO_HANG:
                MenuData menuTopTitle = new MenuData();
                menuTopTitle.content = context.getString(R.string.menudrawer_re_men_pin_dao);
                menuTopTitle.viewType = MenuViewType.TITLE;
                menus.add(menuTopTitle);
                MenuData menu;
                GoodsType[] types = GoodsType.values();
                int j = 0;
                for (GoodsType goodsType : types) {
                    menu = new MenuData();
                    // The first GoodsType constant becomes the all-recommended entry and carries
                    // no value; each later one sends RE_MEN_PIN_DAO with that type's value.
                    if (j == 0) {
                        menu.paramType = HomeParamType.QUAN_BU_TUI_JIAN;
                    } else {
                        menu.paramType = HomeParamType.RE_MEN_PIN_DAO;
                        menu.value = goodsType.getValue();
                    }
                    menu.content = goodsType.getName();
                    menu.viewType = MenuViewType.CONTENT;
                    menus.add(menu);
                    j++;
                }

                MenuData menuBottomTitle = new MenuData();
                menuBottomTitle.content = context.getString(R.string.menudrawer_fen_lei_liu_lang);
                menuBottomTitle.viewType = MenuViewType.TITLE;
                menus.add(menuBottomTitle);
                GoodsCategory[] categorys = GoodsCategory.values();
                for (GoodsCategory goodsCategory : categorys) {
                    menu = new MenuData();
                    menu.value = goodsCategory.getValue();
                    menu.content = goodsCategory.getName();
                    menu.viewType = MenuViewType.CONTENT;
                    menu.paramType = HomeParamType.FEN_LEI_LIU_LANG;
                    menus.add(menu);
                }
                break;
            case QUAN_MIN_BAO_LIAO:
                MenuData baoLiaoMenuTopTitle = new MenuData();
                baoLiaoMenuTopTitle.content = context.getString(R.string.menudrawer_shang_chen_shai_xuan);
                baoLiaoMenuTopTitle.viewType = MenuViewType.TITLE;
                menus.add(baoLiaoMenuTopTitle);

                MenuData baoLiaoMenu;
                PublishMall[] malls = PublishMall.values();
                for (PublishMall mall : malls) {
                    baoLiaoMenu = new MenuData();
                    baoLiaoMenu.value = mall.getValue();
                    baoLiaoMenu.content = mall.getName();
                    baoLiaoMenu.viewType = MenuViewType.CONTENT;
                    baoLiaoMenu.paramType = PublishParamType.SHANG_CHEN_SHAI_XUAN;
                    menus.add(baoLiaoMenu);
                }
                MenuData baoLiaoMenuBottomTitle = new MenuData();
                baoLiaoMenuBottomTitle.content = context.getString(R.string.menudrawer_fen_lei_liu_lang);
                baoLiaoMenuBottomTitle.viewType = MenuViewType.TITLE;
                menus.add(baoLiaoMenuBottomTitle);
                PublishType[] publishTypes = PublishType.values();
                int i = 0;
                for (PublishType type : publishTypes) {
                    baoLiaoMenu = new MenuData();
                    // Mirrors the home drawer: the first PublishType constant becomes the
                    // all-publish entry with no value, and the rest send FEN_LEI_LIU_LANG with
                    // their value.
                    if (i == 0) {
                        baoLiaoMenu.paramType = PublishParamType.QUAN_BU_BAO_LIAO;
                    } else {
                        baoLiaoMenu.value = type.getValue();
                        baoLiaoMenu.paramType = PublishParamType.FEN_LEI_LIU_LANG;
                    }
                    baoLiaoMenu.content = type.getName();
                    baoLiaoMenu.viewType = MenuViewType.CONTENT;
                    menus.add(baoLiaoMenu);
                    i++;
                }
                break;
        }
        // Throws IndexOutOfBoundsException when position is outside the list just built.
        menus.get(position).isSelected = true;
        currentSelectedPosition = position;
    }

    private class MenuDrawerAdapter extends BaseAdapter {
        private ArrayList<MenuData> menus;
        private LayoutInflater inflater;

        MenuDrawerAdapter(ArrayList<MenuData> menus, LayoutInflater inflater) {
            this.menus = menus;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return menus != null ? menus.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing for positions past the end; the click handler and
            // getView both check for that null.
            return menus != null && menus.size() > position ? menus.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            MenuData menu = (MenuData) getItem(position);
            // The view type is the enum's int value, 0 for titles and 1 for entries, which is why
            // getViewTypeCount returns 2; ListView needs every type to be below that count.
            return menu != null ? menu.viewType.getValue() : MenuViewType.CONTENT.getValue();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MenuData menu = (MenuData) getItem(position);
            int value = getItemViewType(position);
            MenuViewType viewType = MenuViewType.getMenuViewType(value);

            switch (viewType) {
                case TITLE:
                    // A fresh row is inflated on every call instead of reusing convertView, so
                    // each drawn row takes its state from the current isSelected flag.
                    convertView = inflater.inflate(R.layout.menudrawer_list_item_title, null);
                    TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_menudrawer_title);
                    if (menu != null) {
                        String menuContent = menu.content;
                        if (!TextUtils.isEmpty(menuContent)) {
                            tvTitle.setText(menuContent);
                        }
                    }
                    break;
                case CONTENT:
                    convertView = inflater.inflate(R.layout.menudraw_list_item, null);
                    TextView tvMenu = (TextView) convertView.findViewById(R.id.tv_menudrawer_menu);
                    ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_menudrawer_selected);
                    if (menu != null) {
                        // A selected entry shows the check image and an enabled text view. Any
                        // other entry hides the image with INVISIBLE, which keeps its space so the
                        // text does not shift, and disables the text view.
                        if (menu.isSelected) {
                            ivSelected.setVisibility(View.VISIBLE);
                            tvMenu.setEnabled(true);
                        } else {
                            ivSelected.setVisibility(View.INVISIBLE);
                            tvMenu.setEnabled(false);
                        }
                        String menuContent = menu.content;
                        if (!TextUtils.isEmpty(menuContent)) {
                            tvMenu.setText(menuContent);
                        }
                    }
                    break;
            }

            return convertView;
        }

        /**
         * 更新单个Item
         */
        private void updateView(int itemIndex, boolean selected) {
            MenuViewType type = MenuViewType.getMenuViewType(itemIndex);
            if (type != MenuViewType.TITLE) {
                // 得到第一个可显示控件的位置，
                int visiblePosition = lvMenuDrawer.getFirstVisiblePosition();
                // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
                View v = lvMenuDrawer.getChildAt(itemIndex - visiblePosition);
                if (v != null) {
                    ImageView ivSelected = (ImageView) v.findViewById(R.id.iv_menudrawer_selected);
                    TextView tvMenu = (TextView) v.findViewById(R.id.tv_menudrawer_menu);
                    if (selected) {
                        ivSelected.setVisibility(View.VISIBLE);
                        tvMenu.setEnabled(true);
                    } else {
                        ivSelected.setVisibility(View.INVISIBLE);
                        tvMenu.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Row kinds; their int values also serve as the ListView view types.
     */
    private enum MenuViewType {
        TITLE(0), CONTENT(1);

        private int value;

        MenuViewType(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no constant.
         */
        static final MenuViewType getMenuViewType(int value) {
            MenuViewType[] types = values();
            for (MenuViewType type : types) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Per-row model: content is the shown text, value and paramType are what the listener
     * receives, and isSelected controls the check mark.
     */
    private class MenuData {
        boolean isSelected = false;
        String content;
        MenuViewType viewType;
        int value;
        BaseParamType paramType;
    }

    /**
     * Called only when a different, non-title row is clicked.
     */
    protected static interface OnMenuDrawerSelectListener {
        void onSelected(int position, BaseParamType paramType, int value);
    }

    /**
     * Chooses which two sections initData builds.
     */
    protected static enum MenuDrawerType implements Serializable {
        SHOU_YE_DAO_HANG(1, "首页导航"), QUAN_MIN_BAO_LIAO(2, "全民爆料导航");

        private int value;
        private String name;

        private MenuDrawerType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Looks up a drawer kind by its int value: 2 gives QUAN_MIN_BAO_LIAO, and any value
         * without a match gives null.
         */
        public static final MenuDrawerType getMenuDrawerType(int value) {
            MenuDrawerType[] types = MenuDrawerType.values();
            for (MenuDrawerType type : types) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
