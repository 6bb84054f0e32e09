/*
 * Adds shared UI helpers on top of the custom action bar base: thread-aware toasts, fragment
 * back-stack navigation, delayed keyboard control, an overlay progress bar and a progress dialog.
 * All fragment transactions pass through one private replace that picks transitions by
 * FragmentAnimationType and pushes every change onto the back stack. Back and home-as-up finish
 * the activity once the back stack holds at most one entry. The progress bar is inflated on first
 * show and faded in and out, and the progress dialog reuses one CommonProgressDialogFragment found
 * by its fixed tag.
 */
package com.briratro.app.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briratro.app.BriratroApplication;
import com.briratro.app.R;
import com.briratro.app.utils.KeyboardUtil;
import com.briratro.app.widget.actionbar.AbsMenu;
import com.briratro.app.widget.actionbar.AbsMenuItem;

public class BriratroBaseActivity extends BriratroAbsActivity {

	/**
	 * Handler bound to the thread that creates the activity; the keyboard helpers post to it with
	 * a 50 ms delay.
	 */
	private Handler handler = new Handler();

	private LinearLayout mBar;

	/**
	 * Cached on the first showProgressDialog and reused by later shows and dismisses.
	 */
	private CommonProgressDialogFragment mFragment;

	private Animation inAnimation;

	private Animation outAnimation;

	protected void toastOnUIThread(CharSequence pText) {
		toastOnUIThread(pText, Toast.LENGTH_SHORT);
	}

	protected void toastOnUIThread(int res) {
		toastOnUIThread(BriratroApplication.getApplication()
				.getApplicationContext().getString(res), Toast.LENGTH_SHORT);
	}

	protected void toastOnUIThread(int res, int pDuration) {
		toastOnUIThread(BriratroApplication.getApplication()
				.getApplicationContext().getString(res), pDuration);
	}

	protected void toastOnUIThread(final CharSequence pText,
			final int pDuration) {
		// Null or empty text shows nothing.
		if (TextUtils.isEmpty(pText))
			return;
		// Shows at once on the main thread; from any other thread the toast is posted through
		// runOnUiThread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			Toast.makeText(BriratroBaseActivity.this, pText, pDuration).show();
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(BriratroBaseActivity.this, pText, pDuration)
							.show();
				};
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// With 0 or 1 entries Back finishes the activity and consumes the key; deeper stacks
			// fall through to the superclass.
			int count = getSupportFragmentManager().getBackStackEntryCount();
			if (count <= 1) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void show(Fragment fragment) {
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().show(fragment)
					.commit();
		}
	}

	/**
	 * 用fragment替换container中的fragment并加入返回栈
	 * 
	 * @param fragment 需要显示的fragment
	 * @param tag fragment标签
	 * @param container 装fragment的ViewGroup的id
	 * @param type 动画类型
	 */
	protected void replace(Fragment fragment, String tag, int container, FragmentAnimationType type) {
		replace(fragment, tag, container, type, false);
	}

	private void replace(Fragment fragment, String tag, int container, FragmentAnimationType type, boolean isAdd) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// NONE zeroes all four animations; PEER sets only enter and exit, so a pop has no
		// animation; HIGH also sets pop enter and exit for the reverse slide.
		switch (type) {
		case NONE:
			ft.setCustomAnimations(0, 0, 0, 0);
			break;
		case PEER:
			ft.setCustomAnimations(R.anim.slide_bottom_in,
					R.anim.slide_top_out);
			break;
		case HIGH:
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_left_out, R.anim.slide_right_out,
					R.anim.slide_left_in);
			break;

		default:
			break;
		}
		// isAdd is true only from add(), which keeps the current fragment in the container;
		// replace removes it.
		if (isAdd) {
			ft.add(container, fragment, tag);
		} else {
			ft.replace(container, fragment, tag);
		}
		// Every transaction, add or replace, goes on the back stack under its tag, which
		// popStack(tag) can target.
		ft.addToBackStack(tag);
		// Nothing is committed while finishing; commitAllowingStateLoss lets a commit after state
		// save go through, though that change is then not saved in the state.
		if (!isFinishing())
			ft.commitAllowingStateLoss();
	}
	
	public void add(Fragment fragment, String tag, int container, FragmentAnimationType type) {
		replace(fragment, tag, container, type, true);
	}
	

	protected void popStack() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null) {
			fm.popBackStack();
		}
		// The keyboard is hidden at once here, unlike hideKeyboard(), which waits 50 ms.
		KeyboardUtil.hideKeyboard(this);
	}

	protected void popStack(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		// POP_BACK_STACK_INCLUSIVE pops the entry named tag as well as every entry above it.
		if (fm != null)
			fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		KeyboardUtil.hideKeyboard(this);
	}

	@Override
	protected boolean onPrepareSupportMenu(AbsMenu menu) {
		return false;
	}

	@Override
	public boolean onCreateSupportMenu(AbsMenu menu) {
		return false;
	}

    @Override
    public boolean onSupportMenuItemSelected(AbsMenuItem item) {
		return false;
	}

	@Override
	protected boolean onSupportHomeAsUp() {
		// More than one entry pops one; otherwise the activity finishes, the same threshold as the
		// Back key in onKeyDown. Returns false in both cases.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			popStack();
		} else {
			finish();
		}
		return false;
	}

	protected void setText(TextView tv, String content) {
		if (tv == null || TextUtils.isEmpty(content))
			return;
		tv.setText(content);
	}

	protected void setText(TextView tv, int content) {
		if (tv == null)
			return;
		String tmp = String.valueOf(content);
		if (TextUtils.isEmpty(tmp))
			return;
		tv.setText(tmp);
	}

	protected void hideKeyboard() {
		// The call runs 50 ms later through handler, not at once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtil.hideKeyboard(BriratroBaseActivity.this);
			}
		}, 50);
	}

	protected void showKeyboard(final EditText et) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtil.showKeyboard(et, BriratroBaseActivity.this);
			}
		}, 50);
	}

	protected void toggleKeyboard() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtil.toggleKeyboard(BriratroBaseActivity.this);
			}
		}, 50);
	}

	private void createProgressBar() {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getApplicationContext());
		View view = layoutInflater.inflate(R.layout.progressbar, null);
		// Only the progressbar_bar view is kept and added over the content with addContentView,
		// filling the window and centered.
		mBar = (LinearLayout) view.findViewById(R.id.progressbar_bar);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		addContentView(mBar, layoutParams);
	}

	public void showProgressbar() {
		if (this.mBar != null) {
			// Animation and listener are built once and reused; InAnimation makes the bar visible
			// when the fade starts.
			if (this.inAnimation == null) {
				this.inAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fade_in);
				this.inAnimation.setAnimationListener(new InAnimation());
			}
			if (this.inAnimation != null)
				this.mBar.startAnimation(this.inAnimation);
		} else {
			// The first call creates the bar and calls itself again, which then takes the
			// animation branch once mBar is set.
			createProgressBar();
			showProgressbar();
		}
	}

	public void dismissProgressbar() {
		if (this.outAnimation == null) {
			this.outAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_out);
			this.outAnimation.setAnimationListener(new OutAnimation());
		}
		// Before the bar exists there is nothing to fade, though the animation is still loaded;
		// OutAnimation sets GONE when the fade ends.
		if ((this.outAnimation != null) && (this.mBar != null))
			this.mBar.startAnimation(this.outAnimation);
	}

	public void showProgressDialog() {
		if (isFinishing()) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		// An instance already in the manager under TAG, such as one restored with the activity, is
		// reused before a new one is made.
		if (this.mFragment == null) {
			this.mFragment = (CommonProgressDialogFragment) fm
					.findFragmentByTag(CommonProgressDialogFragment.TAG);
			if (this.mFragment == null)
				this.mFragment = CommonProgressDialogFragment.newInstance();
		}
		this.mFragment.show(fm);
	}

	public void dismissProgressDialog() {
		// Nothing happens before any show, or once the fragment is detached.
		if ((this.mFragment == null) || (this.mFragment.isDetached()))
			return;
		this.mFragment.dismiss();
	}

	private class InAnimation implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (mBar != null) {
				mBar.setVisibility(View.VISIBLE);
			}
		}
	}

	private class OutAnimation implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (mBar != null) {
				mBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

}
