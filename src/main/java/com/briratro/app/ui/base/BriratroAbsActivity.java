/*
 * Replaces the platform action bar with a custom view from AbsActionBarImpl and routes its menu
 * through four abstract hooks. onCreate builds the bar, has the subclass fill the AbsMenu, wires
 * selection and home-as-up to the hooks, then prepares the menu once. supportAbsMenuInvalidateMenu
 * re-prepares on demand.
 */
package com.briratro.app.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.briratro.app.widget.actionbar.AbsActionBar;
import com.briratro.app.widget.actionbar.AbsActionBarImpl;
import com.briratro.app.widget.actionbar.AbsMenu;
import com.briratro.app.widget.actionbar.AbsMenuItem;

public abstract class BriratroAbsActivity extends ActionBarActivity {

	/**
	 * Optional callback run after each supportAbsMenuInvalidateMenu; null means none.
	 */
	private AbsCallbackPrepareMenu mCallback;
	/**
	 * Null until onCreate runs, so getAbsActionBar returns null before then.
	 */
	private AbsActionBarImpl mAbsActionBar;

	protected void setCallbackPrepareMenu(AbsCallbackPrepareMenu mCallback) {
		this.mCallback = mCallback;
	}

	protected AbsCallbackPrepareMenu getCallbackPrepareMenu() {
		return mCallback;
	}

	protected AbsActionBar getAbsActionBar() {
		return this.mAbsActionBar;
	}

	/**
	 * Runs the prepare hook, then the callback; each step is skipped when its target is null.
	 */
	protected void supportAbsMenuInvalidateMenu() {
		if (mAbsActionBar != null) {
			AbsMenu menu = mAbsActionBar.getAbsMenu();
			onPrepareMenu(menu);
		}
		if (this.mCallback != null) {
			this.mCallback.onCallback();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.mAbsActionBar == null)
			this.mAbsActionBar = new AbsActionBarImpl(getApplicationContext());
		// Home and title are hidden so the custom view set below takes the whole bar.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		if (this.mAbsActionBar != null) {
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			getSupportActionBar().setCustomView(
					this.mAbsActionBar.initialize(), params);
			AbsMenu menu = this.mAbsActionBar.getAbsMenu();
			if (menu != null) {
				// Items are created first, then create attaches the listeners, and onPrepareMenu
				// runs last so the prepare hook sees the filled menu.
				onCreateMenu(menu);

				this.mAbsActionBar
						.create(new AbsActionBar.AbsMenuItemSelectListener() {

							public void onAbsMenuSelect(AbsMenuItem item) {
								// Null items never reach onSupportMenuItemSelected.
								if (item != null)
									onSupportMenuItemSelected(item);
							}
						}, new AbsActionBar.AbsMenuHomeAsUpListener() {
							@Override
							public void onAbsMenuHomeAsUp() {
								onSupportHomeAsUp();
							}
						});

				onPrepareMenu(menu);
			}
		}
	}

	private void onCreateMenu(AbsMenu menu) {
		if (menu != null) {
			menu.clear();
			onCreateSupportMenu(menu);
		}
	}

	private void onPrepareMenu(AbsMenu menu) {
		if (menu != null)
			onPrepareSupportMenu(menu);
	}

	/**
	 * Final, so subclasses work through the AbsMenu hooks instead of the platform menu path.
	 */
	public final boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public final boolean onSupportNavigateUp() {
		return super.onSupportNavigateUp();
	}

	public final boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	protected abstract boolean onPrepareSupportMenu(AbsMenu menu);

	protected abstract boolean onCreateSupportMenu(AbsMenu menu);

    protected abstract boolean onSupportMenuItemSelected(AbsMenuItem item);

	protected abstract boolean onSupportHomeAsUp();

	protected interface AbsCallbackPrepareMenu {
		void onCallback();
	}

}
