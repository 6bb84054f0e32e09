/*
 * Base fragment with the same thread-aware toast helpers as BriratroNoActionBarActivity. Every
 * overload ends in the two-argument CharSequence form.
 */
package com.briratro.app.ui.base;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.briratro.app.BriratroApplication;

/**
 * 没有ActionBar的APP,基类Fragment
 */

public class BriratroNoActionBarFragment extends Fragment{


	/**
	 * 显示Toast
	 * @param pText
	 */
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

		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			// The application context is used, so a toast on the main thread does not depend on
			// the fragment being attached.
			Toast.makeText(BriratroApplication.getApplication(), pText, pDuration).show();
		} else {
			Activity activity = getActivity();
			// Off the main thread, the host activity is needed to post the toast. With no host,
			// the toast is dropped without notice.
			if(activity != null){
				activity .runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Toast.makeText(BriratroApplication.getApplication(), pText, pDuration).show();
					}
				});
			}

		}

	}

}
