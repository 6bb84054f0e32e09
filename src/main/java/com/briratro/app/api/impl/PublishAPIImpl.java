/*
 * Implements the publish queries as GET requests to one endpoint prefix: every call sends
 * pageindex, and the filtered ones add mall or type. BaseAPIImpl.get passes them to the shared
 * client, which prefixes the server address and adds accesstype; the listener parses the reply
 * into a PublishListBean.
 */
package com.briratro.app.api.impl;

import com.loopj.android.http.RequestParams;
import com.briratro.app.api.PublishAPI;
import com.briratro.app.bean.PublishListBean;
import com.briratro.app.localenum.PublishMall;
import com.briratro.app.localenum.PublishType;

public class PublishAPIImpl extends BaseAPIImpl implements PublishAPI {

	/** 发布相关的接口URL前缀 */
	private final static String SERVER_URL_PRIX = "/Get_PhonePublish";

	@Override
	public void getPublishMain(int pageIndex,
			RequestListener<PublishListBean> listener) {
		RequestParams params = new RequestParams();
		params.put("pageindex", pageIndex);
		get(SERVER_URL_PRIX, params, listener);
	}

	@Override
	public void getPublishByMall(int pageIndex, PublishMall mall,
			RequestListener<PublishListBean> listener) {
		RequestParams params = new RequestParams();
		params.put("pageindex", pageIndex);
		// The mall is sent by its getValue() result, not by its enum name.
		params.put("mall", mall.getValue());
		get(SERVER_URL_PRIX, params, listener);
	}

	@Override
	public void getPublishByType(int pageIndex, PublishType type,
			RequestListener<PublishListBean> listener) {
		RequestParams params = new RequestParams();
		params.put("pageindex", pageIndex);
		params.put("type", type.getValue());
		get(SERVER_URL_PRIX, params, listener);
	}

}
