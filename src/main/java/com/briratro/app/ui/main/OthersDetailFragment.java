/*
 * Loads the URL given to newInstance in a WebView with JavaScript enabled and keeps followed links
 * inside it. onAttach requires the host activity to implement OthersDetailListener, and the back
 * button steps through the page history, calling onBack when no history is left.
 */
package com.briratro.app.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briratro.app.R;
import com.briratro.app.ui.base.BriratroBaseFragment;

/**
 * Shows one URL in a WebView; followed links open in the same page.
 */
public class OthersDetailFragment extends BriratroBaseFragment implements View.OnClickListener {

	protected static final String TAG = OthersDetailFragment.class.getSimpleName();

	/**
	 * The URL travels in the arguments Bundle, so it is still there if the fragment is recreated.
	 * onCreateView reads it each time the view is built.
	 */
	private static final String KEY_BUNDLE_URL = "KEY_BUNDLE_URL";

	private WebView webView;
	private OthersDetailListener listener;

	protected static final OthersDetailFragment newInstance(String url) {
		OthersDetailFragment fragment = new OthersDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_BUNDLE_URL, url);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails at attach time with a message naming the activity, rather than later
			// inside onClick.
			listener = (OthersDetailListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OthersDetailListener");
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.others_detail_fragment, container, false);
		view.findViewById(R.id.ibtn_back).setOnClickListener(this);

		webView = (WebView) view.findViewById(R.id.wv_others_detail);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelloWebViewClient());
		webView.loadUrl(getArguments().getString(KEY_BUNDLE_URL));

		return view;
	}

	@Override
	public void onClick(View v) {
		// Back steps back in the page first; only when it cannot does the host close the page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else if (listener != null) {
			listener.onBack();
		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	protected interface OthersDetailListener {
		void onBack();
	}
}
