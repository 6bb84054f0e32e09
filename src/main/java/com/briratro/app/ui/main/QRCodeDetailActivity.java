/*
 * Hosts one QRCodeDetailFragment for the URL passed under KEY_BUNDLE_URL. If the fragment manager
 * already holds a fragment under that tag, for example after recreation, it is shown instead of a
 * second one being added.
 */
package com.briratro.app.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.briratro.app.R;
import com.briratro.app.ui.base.FragmentAnimationType;
import com.briratro.app.ui.base.BriratroBaseActivity;

public class QRCodeDetailActivity extends BriratroBaseActivity {
	public static final String KEY_BUNDLE_URL = "KEY_BUNDLE_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity);

		// The intent must carry extras. QRCodeFragment starts this activity with the URL under
		// this key.
		String url = getIntent().getExtras().getString(KEY_BUNDLE_URL);

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(QRCodeDetailFragment.TAG);
		if (fragment == null) {
			fragment = QRCodeDetailFragment.newInstance(url);
			add(fragment, QRCodeDetailFragment.TAG, R.id.container, FragmentAnimationType.NONE);
		} else {
			show(fragment);
		}
	}
}
