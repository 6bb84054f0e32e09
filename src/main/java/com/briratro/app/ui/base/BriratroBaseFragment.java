/*
 * Fragment base that requires a BriratroBaseActivity host and offers the same helpers as that
 * activity. onAttach checks the host type and keeps it in a weak reference that onDetach clears,
 * and getSupportActivity reads it back. Progress helpers delegate to the host and do nothing
 * without one, keyboard helpers post with a 50 ms delay on a Handler made in onCreate, and toasts
 * use the application context.
 */
package com.briratro.app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briratro.app.BriratroApplication;
import com.briratro.app.utils.KeyboardUtil;

import java.lang.ref.WeakReference;

/**
 * Must be hosted by a BriratroBaseActivity. The progress helpers delegate to it.
 */
public class BriratroBaseFragment extends BriratroAbsFragment {
	/**
	 * Weak, so the fragment does not keep the activity reachable; null outside attach to detach.
	 */
	private WeakReference<BriratroBaseActivity> mActivity;
	
	protected static final int HTTP_REQUEST_ONINE_PAGE_DOWN = 0;
	protected static final int HTTP_REQUEST_ONLINE_PAGE_UP = 1;
	
	@Override
	public void onAttach(Activity activity) {
		// Any other host throws IllegalStateException before super.onAttach runs.
		if (!(activity instanceof BriratroBaseActivity)) {
			throw new IllegalStateException(getClass().getSimpleName()
					+ " must be attached to a HaodaiBaseActivity.");
		}
		this.mActivity = new WeakReference<BriratroBaseActivity>(
				(BriratroBaseActivity) activity);

		super.onAttach(activity);
	}
	
	/**
	 * Created in onCreate; the keyboard helpers post on it, so they need onCreate to have run.
	 */
	private Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		handler = new Handler();
	}
	
	protected boolean isKeyboardShow() {
		return KeyboardUtil.isKeyboardShow(this.getSupportActivity());
	}
	
	protected void toggleKeyboard() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 50 ms later, when getSupportActivity may already return null if the
				// fragment detached in the meantime.
				KeyboardUtil.toggleKeyboard(getSupportActivity());
			}
		}, 50);
	}
	
	protected void hideKeyboard() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtil.hideKeyboard(getSupportActivity());
			}
		}, 50);
	}
	
	protected void showKeyboard(final EditText et) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtil.showKeyboard(et, getSupportActivity());
			}
		}, 50);
	}
	
	
	@Override
	public void onDetach() {
		this.mActivity = null;
		super.onDetach();
	}

	public BriratroBaseActivity getSupportActivity() {
		// Null before onAttach, after onDetach, or once the activity has been collected.
		return (this.mActivity != null) ? this.mActivity.get() : null;
	}
	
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
		if (TextUtils.isEmpty(pText))
			return;
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			// The application context lets a toast show even without an attached host.
			Toast.makeText(BriratroApplication.getApplication(), pText,
					pDuration).show();
		} else {
			// Off the main thread the toast is posted through the host; with no host it is
			// dropped.
			Activity activity = getActivity();
			if (activity != null)
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BriratroApplication.getApplication(),
								pText, pDuration).show();
					};
				});
		}
	}

	protected void dismissProgressbar() {
		if (getSupportActivity() != null)
			getSupportActivity().dismissProgressbar();
	}

	protected void showProgressbar() {
		if (getSupportActivity() != null)
			getSupportActivity().showProgressbar();
	}

	protected void dismissProgressDialog() {
		if (getSupportActivity() != null)
			getSupportActivity().dismissProgressDialog();
	}

	protected void showProgressDialog() {
		if (getSupportActivity() != null)
			getSupportActivity().showProgressDialog();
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
	
	protected void setText(TextView tv, float content) {
		if (tv == null)
			return;
		String tmp = String.valueOf(content);
		if (TextUtils.isEmpty(tmp))
			return;
		tv.setText(tmp);
	}

}
