/*
 * Requests the banner list with an empty parameter set; the shared client adds the base address
 * and common parameter, and the listener parses the reply.
 */
package com.briratro.app.api.impl;

import com.loopj.android.http.RequestParams;
import com.briratro.app.api.BannerAPI;
import com.briratro.app.bean.PPTListBean;

public class BannerAPIImpl extends BaseAPIImpl implements BannerAPI {

	/** Banner相关的接口URL前缀 */
	private final static String SERVER_URL_PRIX = "/Get_PhoneBanner";

	@Override
	public void getPPT(RequestListener<PPTListBean> listener) {
		RequestParams params = new RequestParams();
		get(SERVER_URL_PRIX, params, listener);
	}

}
