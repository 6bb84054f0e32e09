/*
 * Builds a fragment whose whole view is a WebView loading the URL passed to newInstance, read back
 * from the arguments Bundle.
 */
package com.briratro.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briratro.app.R;
import com.briratro.app.ui.base.BriratroBaseFragment;

/**
 * Shows the page of a link followed from the QR code tab.
 */
public class QRCodeDetailFragment extends BriratroBaseFragment {
	protected static final String TAG = QRCodeDetailFragment.class.getSimpleName();

	private static final String KEY_BUNDLE_URL = "KEY_BUNDLE_URL";

	protected static final QRCodeDetailFragment newInstance(String url) {
		QRCodeDetailFragment fragment = new QRCodeDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_BUNDLE_URL, url);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root is the WebView itself, so the inflated view is cast and returned
		// directly.
		WebView webView = (WebView) inflater.inflate(R.layout.common_webview, container, false);
		// LOAD_NO_CACHE fetches resources from the network instead of the cache, so each opening
		// shows the current page.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// setSupportZoom allows zooming, and setBuiltInZoomControls turns on the WebView's own
		// pinch and zoom controls.
		webView.getSettings().setBuiltInZoomControls(true);
		// Followed links stay in this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString(KEY_BUNDLE_URL));
		return webView;
	}
}
