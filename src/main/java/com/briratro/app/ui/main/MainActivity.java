/*
 * Runs a four-tab main screen. A RadioGroup picks the tab, switchTab shows that tab's fragment and
 * hides the rest, and the tab's side menu, if it has one, is placed in the drawer frame.
 * MenuDrawerManager builds the home and publish menu views once, and they are kept in fields. A
 * menu choice returns through onSelected, which asks the matching fragment to refresh and then
 * closes the drawer. The home-as-up button toggles the drawer, and homeHasUpdate shows or hides
 * the new-content marker on the home tab.
 */
package com.briratro.app.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.localenum.BaseParamType;
import com.briratro.app.localenum.HomeParamType;
import com.briratro.app.localenum.PublishMall;
import com.briratro.app.localenum.PublishParamType;
import com.briratro.app.ui.base.BriratroCacheActivity;
import com.briratro.app.ui.main.MenuDrawerManager.MenuDrawerType;

/**
 * 主界面：首页、全民爆料、收藏、二维码四个标签页，首页和全民爆料带左侧菜单
 */
public class MainActivity extends BriratroCacheActivity implements
		RadioGroup.OnCheckedChangeListener, MenuDrawerManager.OnMenuDrawerSelectListener {

	/**
	 * switchTab hides every fragment found under these tags except the one being shown, so a new
	 * tab must be listed here or it would stay visible under the others.
	 */
	private static final String[] TAB_TAGS = {HomeFragment.TAG, PublishFragment.TAG,
			CollectFragment.TAG, QRCodeFragment.TAG};

	private DrawerLayout dlMain;
	private FrameLayout flMenuDrawer;
	private TextView tvHomeNew;

	/*
	 * 每种菜单只创建一次
	 */
	private View homeMenuDrawerView;
	private View publishMenuDrawerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		dlMain = (DrawerLayout) findViewById(R.id.dl_main);
		flMenuDrawer = (FrameLayout) findViewById(R.id.fl_main_menudrawer);
		tvHomeNew = (TextView) findViewById(R.id.tv_main_home_new);
		getAbsActionBar().setHomeAsUpTitle(R.string.main_menu);

		RadioGroup rgTabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
		rgTabs.setOnCheckedChangeListener(this);
		// The listener is set before check is called, so this call fires onCheckedChanged and
		// builds the home tab and its menu during onCreate.
		rgTabs.check(R.id.rb_main_home);
	}

	@Override
	protected FetcherType getFetcherType() {
		return FetcherType.NET_FETCHER;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_main_home:
			// 默认选中“全部推荐”，即第一个标题下的第一行
			if (homeMenuDrawerView == null) {
				homeMenuDrawerView = new MenuDrawerManager(this, MenuDrawerType.SHOU_YE_DAO_HANG)
						.getMenuDrawerView(1, this);
			}
			switchTab(HomeFragment.TAG, HomeFragment.class, R.string.main_tab_home, homeMenuDrawerView);
			break;
		case R.id.rb_main_publish:
			// 默认选中“全部爆料”，即第二个标题下的第一行
			if (publishMenuDrawerView == null) {
				publishMenuDrawerView = new MenuDrawerManager(this, MenuDrawerType.QUAN_MIN_BAO_LIAO)
						.getMenuDrawerView(PublishMall.values().length + 2, this);
			}
			switchTab(PublishFragment.TAG, PublishFragment.class, R.string.main_tab_publish,
					publishMenuDrawerView);
			break;
		case R.id.rb_main_collect:
			switchTab(CollectFragment.TAG, CollectFragment.class, R.string.main_tab_collect, null);
			break;
		case R.id.rb_main_qrcode:
			switchTab(QRCodeFragment.TAG, QRCodeFragment.class, R.string.main_tab_qrcode, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Each tab's fragment is added once under its tag and then only shown or hidden, never put on
	 * the back stack. A null menuDrawerView locks the drawer and hides the home-as-up button.
	 */
	private void switchTab(String tag, Class<? extends Fragment> fragmentClass, int title,
			View menuDrawerView) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (String tabTag : TAB_TAGS) {
			Fragment tabFragment = fm.findFragmentByTag(tabTag);
			if (tabFragment != null && !tabTag.equals(tag)) {
				ft.hide(tabFragment);
			}
		}
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			// Fragment.instantiate creates the fragment through its public no-argument
			// constructor, so every tab fragment class needs one.
			ft.add(R.id.container, Fragment.instantiate(this, fragmentClass.getName()), tag);
		} else {
			ft.show(fragment);
		}
		ft.commit();
		// The commit runs immediately, so a later findFragmentByTag, such as the one in
		// onSelected, already finds the newly added fragment.
		fm.executePendingTransactions();

		getAbsActionBar().setTitle(title);
		getAbsActionBar().setDisplayHomeAsUp(menuDrawerView != null);
		// A View can have only one parent, so the frame is emptied before a cached menu view is
		// added back into it.
		flMenuDrawer.removeAllViews();
		if (menuDrawerView != null) {
			flMenuDrawer.addView(menuDrawerView);
			dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	@Override
	public void onSelected(int position, BaseParamType paramType, int value) {
		FragmentManager fm = getSupportFragmentManager();
		// The parameter type tells which tab's menu sent the choice. The fragment is found by tag
		// and cast without a null check; switchTab adds it before its menu is put into the drawer.
		if (paramType instanceof HomeParamType) {
			((HomeFragment) fm.findFragmentByTag(HomeFragment.TAG)).toRefresh(
					(HomeParamType) paramType, value);
		} else if (paramType instanceof PublishParamType) {
			((PublishFragment) fm.findFragmentByTag(PublishFragment.TAG)).toRefresh(
					(PublishParamType) paramType, value);
		}
		dlMain.closeDrawer(flMenuDrawer);
	}

	@Override
	protected boolean onSupportHomeAsUp() {
		if (dlMain.isDrawerOpen(flMenuDrawer)) {
			dlMain.closeDrawer(flMenuDrawer);
		} else {
			dlMain.openDrawer(flMenuDrawer);
		}
		return true;
	}

	/**
	 * HomeFragment's poll reports here, on the main thread (LoopPollingService answers there).
	 */
	public void homeHasUpdate(boolean hasUpdate) {
		// GONE rather than INVISIBLE, so the hidden marker takes up no layout space.
		tvHomeNew.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
	}
}
