/*
 * Base activity without a title bar that swaps fragments into a container and shows toasts from
 * any thread. replace builds one transaction with the chosen animation set, records it on the back
 * stack under the fragment's tag, and commits it unless the activity is finishing. The toast
 * overloads turn resource ids into text through the application context and all end in the
 * two-argument CharSequence form, which posts to the UI thread when called from another thread.
 */
package com.briratro.app.ui.base;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Toast;

import com.briratro.app.BriratroApplication;
import com.briratro.app.R;

/**
 * 没有ActionBar的APP,基类Activity
 */
public class BriratroNoActionBarActivity extends FragmentActivity{


	protected void replace(Fragment fragment, String tag,
			int container, FragmentAnimationType animationType) {

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();

		// NONE clears all four animations. PEER sets only enter and exit, so popping runs without
		// animation. HIGH also sets the pop animations.
		switch (animationType) {
			case NONE:
				transaction.setCustomAnimations(0, 0, 0, 0);
				break;
			case PEER:
				transaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_top_out);
				break;
			case HIGH:
				transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_right_out, R.anim.slide_left_in);
				break;
		}

		transaction.replace(container, fragment, tag);
		// Each call adds a back-stack entry named by the tag, so Back undoes the replace.
		transaction.addToBackStack(tag);
		// The commit is skipped while finishing. commitAllowingStateLoss still commits after state
		// is saved, in which case the change can be lost if the activity is recreated.
		if(!isFinishing()){
			transaction.commitAllowingStateLoss();
		}

	}

	@Override
	protected void onCreate(Bundle saveInstanceBundle) {

		super.onCreate(saveInstanceBundle);
		// This runs inside onCreate and must precede any setContentView, so subclasses should set
		// their content only after calling super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	protected void toastOnUIThread(CharSequence pText) {
		toastOnUIThread(pText, Toast.LENGTH_SHORT);
	}

	protected void toastOnUIThread(final int res) {
		final String pText = BriratroApplication.getApplication().getApplicationContext().getString(res);
		toastOnUIThread(pText, Toast.LENGTH_SHORT);
	}

	protected void toastOnUIThread(final int res, final int pDuration) {
		final String pText = BriratroApplication.getApplication().getApplicationContext().getString(res);
		toastOnUIThread(pText, pDuration);
	}
	protected void toastOnUIThread(final CharSequence pText, final int pDuration) {

		// Main-thread callers get the toast at once; calls from other threads post it with
		// runOnUiThread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			Toast.makeText(this, pText, pDuration).show();
		} else {

			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(BriratroNoActionBarActivity.this, pText, pDuration).show();

				}
			});
		}

	}

}
