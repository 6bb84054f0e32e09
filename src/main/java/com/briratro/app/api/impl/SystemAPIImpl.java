/*
 * Requests version data with an empty parameter set; the endpoint prefix itself already ends in a
 * query string.
 */
package com.briratro.app.api.impl;

import com.loopj.android.http.RequestParams;
import com.briratro.app.api.SystemAPI;
import com.briratro.app.bean.VersionListBean;

public class SystemAPIImpl extends BaseAPIImpl implements SystemAPI {

	/** 版本相关的接口URL前缀 */
	private final static String SERVER_URL_PRIX = "/Get_Version?accesstype=lzncsport";

	@Override
	public void getVersion(RequestListener<VersionListBean> listener) {
		RequestParams params = new RequestParams();
		get(SERVER_URL_PRIX, params, listener);
	}

}
