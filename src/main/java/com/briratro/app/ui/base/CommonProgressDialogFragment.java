/*
 * Shows a progress dialog built from a custom layout and style, with an optional message and
 * cancel flag passed in the arguments Bundle. The newInstance factories store these under fixed
 * keys, and onCreateDialog reads them back and applies the dim and touch-outside fields. setDim
 * and setCanceledOnTouchOutside only take effect when called before the dialog is created, and
 * setMessage only after, since tvContent is set in onCreateDialog. Dismissal is forwarded to an
 * optional DialogListener.
 */
package com.briratro.app.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.briratro.app.R;

public class CommonProgressDialogFragment extends DialogFragment {
	/**
	 * Fixed tag used by show(FragmentManager) and by findFragmentByTag lookups.
	 */
	public static final String TAG = CommonProgressDialogFragment.class
			.getSimpleName();
	private static final String TITLE_TEXT = "dialog_title_text";
	private static final String MESSAGE_TEXT = "message_text";
	private static final String CANCELABLE = "cancelable";// 是否可以取消
	private TextView tvContent;
	private DialogListener mListener;
	/**
	 * Read in onCreateDialog: true gives a dimAmount of 0.7, false gives 0.1.
	 */
	private boolean hasDim = true;
	
	private boolean canceledOnTouchOutside = false;
	
	public static CommonProgressDialogFragment newInstance(String title,
			String msg) {
		CommonProgressDialogFragment instance = new CommonProgressDialogFragment();
		Bundle bundle = new Bundle();
		// Null arguments are stored as empty strings.
		if (msg == null)
			msg = "";
		if (title == null)
			title = "";

		bundle.putString(TITLE_TEXT, title);
		bundle.putString(MESSAGE_TEXT, msg);
		instance.setArguments(bundle);

		return instance;
	}

	public static CommonProgressDialogFragment newInstance(String msg) {
		CommonProgressDialogFragment instance = new CommonProgressDialogFragment();
		Bundle bundle = new Bundle();
		// A null msg is stored as is; onCreateDialog treats null and empty alike and keeps the
		// layout's text.
		bundle.putString(MESSAGE_TEXT, msg);
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * Empty arguments mean no message and the default cancel behavior.
	 */
	public static CommonProgressDialogFragment newInstance() {
		CommonProgressDialogFragment instance = new CommonProgressDialogFragment();
		Bundle bundle = new Bundle();
		instance.setArguments(bundle);
		return instance;
	}

	public static CommonProgressDialogFragment newInstance(boolean cancelable) {
		CommonProgressDialogFragment instance = new CommonProgressDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(CANCELABLE, cancelable);
		instance.setArguments(bundle);
		return instance;
	}

	public static CommonProgressDialogFragment newInstance(String msg,
			boolean cancelable) {
		CommonProgressDialogFragment instance = new CommonProgressDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(MESSAGE_TEXT, msg);
		bundle.putBoolean(CANCELABLE, cancelable);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();

		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_progress_view, null);

		Dialog dialog = new Dialog(getActivity(), R.style.progress_dialog);
		// Uses the field's value at creation; later calls to setCanceledOnTouchOutside do not
		// reach this dialog.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setContentView(contentView);
		
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		
		if (hasDim) {
			lp.dimAmount = 0.7f;
		} else {
			lp.dimAmount = 0.1f;
		}
		dialog.getWindow().setAttributes(lp);
		// FLAG_DIM_BEHIND is what makes the dimAmount set above take effect.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		tvContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
		String text = null;
		if (bundle != null) {
			// If the key is absent, setCancelable is never called and the DialogFragment keeps
			// its default.
			if (bundle.containsKey(CANCELABLE)) {
				setCancelable(bundle.getBoolean(CANCELABLE));
			}
			text = bundle.getString(MESSAGE_TEXT);
		}
		// A null or empty message leaves the layout's default text.
		if (!TextUtils.isEmpty(text))
			tvContent.setText(text);

		return dialog;
	}
	
	public void setDim(boolean hasDim) {
		this.hasDim = hasDim;
	}
	
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setMessage(String msg) {
		// Before onCreateDialog tvContent is null and the message is dropped, not kept for later.
		if (tvContent != null) {
			tvContent.setText(msg);
		}
	}

	public void setDialogListener(DialogListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// super.onDismiss runs first, then the listener.
		if (mListener != null)
			mListener.onDismiss(dialog);
	}

	/**
	 * The fixed TAG lets BriratroBaseActivity find an existing instance with findFragmentByTag.
	 */
	public void show(FragmentManager manager) {
		show(manager, TAG);
	}

	public interface DialogListener {
		public void onDismiss(DialogInterface dialog);
	}

}
