/*
 * Shows a detail screen that hosts OthersDetailFragment for a URL passed in the intent. Either the
 * action bar or a custom title row sits on top, and the screen closes itself when the fragment
 * reports back.
 */
package com.briratro.app.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.ui.base.FragmentAnimationType;
import com.briratro.app.ui.base.BriratroBaseActivity;

public class OthersDetailActivity extends BriratroBaseActivity implements OthersDetailFragment.OthersDetailListener {

    protected final static String KEY_BUNDLE_CPS_URL = "KEY_BUNDLE_CPS_URL";

    protected final static String KEY_BUNDLE_TITLE = "KEY_BUNDLE_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, because both keys are read from them without a null check.
        Bundle bundle = getIntent().getExtras();
        String cps_url = bundle.getString(KEY_BUNDLE_CPS_URL);
        String title = bundle.getString(KEY_BUNDLE_TITLE);
        setContentView(R.layout.other_detail_activity);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_title);
        // An empty or missing title keeps the action bar and hides the custom title row; otherwise
        // the action bar is hidden and the row shows the given title.
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().show();
            layout.setVisibility(ViewGroup.GONE);
        } else {
            getSupportActionBar().hide();
            layout.setVisibility(ViewGroup.VISIBLE);
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }

        redirect2Other(cps_url);
    }

    private void redirect2Other(String cps_url) {
        // Looks up an existing fragment by tag first, so a fragment the manager already holds,
        // such as one restored after the activity is recreated, is shown instead of a second one
        // being added to the container.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OthersDetailFragment.TAG);
        if (fragment == null) {
            fragment = OthersDetailFragment.newInstance(cps_url);
            add(fragment, OthersDetailFragment.TAG, R.id.container, FragmentAnimationType.NONE);
        } else {
            show(fragment);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

}
