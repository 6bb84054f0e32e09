/*
 * Hosts a single DetailFragment in R.id.container, passing it the serialized bean and
 * DetailPageType read from the launching intent's extras under the two public keys. The back key
 * is offered to the fragment first so it can step back through its WebView history, and the
 * fragment's onPageBack callback finishes the activity.
 */
package com.briratro.app.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.briratro.app.R;
import com.briratro.app.bean.IBaseBean;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.ui.base.FragmentAnimationType;
import com.briratro.app.ui.base.BriratroBaseActivity;

public class DetailActivity extends BriratroBaseActivity implements
		DetailFragment.DetailListener {

	// intent key
	public static final String KEY_BUNDLE_BEAN = "KEY_BUNDLE_BEAN";
	public static final String KEY_BUNDLE_DETAIL_PAGE_TYPE = "KEY_BUNDLE_DETAIL_PAGE_TYPE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		IBaseBean bean = (IBaseBean) bundle.getSerializable(KEY_BUNDLE_BEAN);
		DetailPageType pageType = (DetailPageType) bundle.getSerializable(KEY_BUNDLE_DETAIL_PAGE_TYPE); 
		
		setContentView(R.layout.common_activity);
		redirect2Detail(bean, pageType);
	}
	
	private void redirect2Detail(IBaseBean bean, DetailPageType pageType) {
		// Looking up by tag first reuses a fragment the manager already holds, such as one
		// restored after recreation, instead of adding a second copy.
		Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(DetailFragment.TAG);
		if (detailFragment == null) {
			detailFragment = DetailFragment.newInstance(bean, pageType);
			add(detailFragment, DetailFragment.TAG, R.id.container,
					FragmentAnimationType.NONE);
		} else {
			show(detailFragment);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DetailFragment detailFragment = (DetailFragment) getSupportFragmentManager().findFragmentByTag(DetailFragment.TAG);
			if (detailFragment != null) {
				// The key is consumed only if the fragment stepped back; otherwise default back
				// handling runs.
				if (detailFragment.onKeyBack())
					return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageBack() {
		finish();
	}

}
