/*
 * Shows the page at Constant.ABOUT_US in a WebView with JavaScript and zoom enabled and caching
 * off. Pages the view would navigate to are not loaded here. HelloWebViewClient opens each one in
 * QRCodeDetailActivity instead.
 */
package com.briratro.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briratro.app.Constant;
import com.briratro.app.R;
import com.briratro.app.ui.base.BriratroCacheFragment;

public class QRCodeFragment extends BriratroCacheFragment {
	protected static final String TAG = QRCodeFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = (WebView) inflater.inflate(R.layout.common_webview, container, false);
		// LOAD_NO_CACHE makes the page load from the network each time rather than from the
		// WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebViewChrome());
		webView.setWebViewClient(new HelloWebViewClient());
		webView.loadUrl(Constant.ABOUT_US);
		return webView;
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			intent.setClass(getSupportActivity().getApplicationContext(), QRCodeDetailActivity.class);
			intent.putExtra(QRCodeDetailActivity.KEY_BUNDLE_URL, url);
			startActivity(intent);
			// Returning true tells the WebView the URL was handled, so it stays on the current
			// page while the new activity shows the target.
			return true;
		}
	}

	private class WebViewChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only defers to the default progress handling.
			super.onProgressChanged(view, newProgress);
		}
	}
}
