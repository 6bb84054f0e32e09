/*
 * Checks for a newer app version: update asks SystemAPI for version data, unwraps the result
 * asynchronously, and compares the installed version code with the server's. Only when the
 * server's code is higher does it show a confirm dialog, whose positive button hands a download
 * action URL to BriratroScheme.redirect2HaodaiScheme.
 */
package com.briratro.app.manager;

import com.library.utils.app.AppUtils;
import com.briratro.app.BriratroActionConfig;
import com.briratro.app.R;
import com.briratro.app.api.SystemAPI;
import com.briratro.app.api.impl.APIFactory;
import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.VersionBean;
import com.briratro.app.bean.VersionListBean;
import com.briratro.app.ui.BriratroScheme;
import com.briratro.app.ui.base.BriratroBaseActivity;
import com.briratro.app.widget.CommonAlertDialogFragment;

/**
 * APP更新检测
 * 
 * @description APP更新检测
 * 
 */
public class AppUpdateManager {

	/**
	 * 更新APP
	 */
	public void update(final BriratroBaseActivity activity) {
		SystemAPI api = APIFactory.getSystemAPI();
		api.getVersion(new RequestListener<VersionListBean>() {

			@Override
			protected void onComplete(VersionListBean bean) {
				super.onComplete(bean);
				// The response is nested (bean, then getResult, then getList); a null at any level
				// ends the check silently.
				if (null != bean) {
					VersionListBean listBean = bean.getResult();
					if (null != listBean) {
						final VersionBean versionBean = listBean.getList();
						if (null != versionBean) {
							int curVersion = AppUtils.getApkVersionCode();
							int serviceVersion = versionBean.getVersionCode();
							// Strictly less: installed 12 against server 13 prompts, while 13
							// against 13 shows nothing.
							if (curVersion < serviceVersion) {
								new CommonAlertDialogFragment.Builder(
										activity.getApplicationContext())
										.setTitle(R.string.version_update_prompt)
										.setMessage(versionBean.getVersionDesc())
										.setNegativeButtonText(R.string.cancel,
												null)
										.setPositiveButtonText(R.string.confirm,
												new CommonAlertDialogFragment.OnAlertDialogFragmentClick() {

													@Override
													public void onClick(
															int whichButton) {
														// Confirm passes the server's versionUrl through
														// BriratroActionConfig and opens the result as an
														// ACTION_VIEW intent; cancel has a null listener.
														BriratroScheme.redirect2HaodaiScheme(
																activity,
																BriratroActionConfig
																		.getActionDownloadApk(versionBean
																				.getVersionUrl()));
													}
												}).create()
										.show(activity.getSupportFragmentManager());
							}
						}
					}
				}
			}
		});
	}

}
