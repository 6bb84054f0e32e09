/*
 * Activity that handles incoming URIs by host: onCreate reads the intent's data URI, logs its
 * parts and passes the host and URI to action. For host download it opens the url query parameter
 * in an external viewer if that URL is http or https. redirect2HaodaiScheme is the outbound side,
 * firing ACTION_VIEW for any URI string.
 */
package com.briratro.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.utils.debug.Debug;
import com.briratro.app.ui.base.BriratroNoActionBarActivity;

public class BriratroScheme extends BriratroNoActionBarActivity {

	private static final String TAG = BriratroScheme.class.getSimpleName();

	private final String PARAM_URL = "url";
	private final String PARAM_ID = "id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			Uri dataUri = getIntent().getData();
			if (dataUri != null) {
				String urlString = dataUri.toString();
				String scheme = dataUri.getScheme();
				String host = dataUri.getHost();
				// The id parameter is only logged; action does not read it.
				String id = dataUri.getQueryParameter(PARAM_ID);
				Debug.d(TAG, "urlString=" + urlString + " scheme=" + scheme
						+ " host=" + host + " id=" + id);

				action(host, dataUri);
			}
		}
	}

	/**
	 * 动作处理
	 * 
	 * @description 动作处理
	 * @param host
	 */
	private void action(String host, Uri dataUri) {
		if ("download".equals(host)) {
			String url = dataUri.getQueryParameter(PARAM_URL);
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				String urlScheme = uri.getScheme();
				if ("http".equalsIgnoreCase(urlScheme)
						|| "https".equalsIgnoreCase(urlScheme)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				// finish runs whether or not a viewer was started, but only when url is non-empty;
				// other hosts leave the activity open.
				finish();
			}
		}
	}

	/**
	 * 跳转
	 * 
	 * @description 跳转
	 * @param context
	 */
	public final static void redirect2HaodaiScheme(Activity context,
			String scheme) {
		if (context != null) {
			Uri uri = Uri.parse(scheme);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}
}
