/*
 * Implements the goods queries as GET requests to one endpoint prefix, differing only in
 * parameters: every call sends pageindex, and the filtered ones also send the enum's getValue() as
 * type or category. BaseAPIImpl.get hands them to the shared client, which prefixes the server
 * address and adds the common accesstype parameter; the listener turns the reply into a
 * GoodsListBean.
 */
package com.briratro.app.api.impl;

import com.loopj.android.http.RequestParams;
import com.briratro.app.api.MainAPI;
import com.briratro.app.bean.GoodsListBean;
import com.briratro.app.localenum.GoodsCategory;
import com.briratro.app.localenum.GoodsType;

public class MainAPIImpl extends BaseAPIImpl implements MainAPI {

	/** 首页商品相关的接口URL前缀 */
	private final static String SERVER_URL_PRIX = "/Get_PhoneMain";

	@Override
	public void getGoodsByType(int pageIndex, GoodsType type,
			RequestListener<GoodsListBean> listener) {
		RequestParams params = new RequestParams();
		params.put("pageindex", pageIndex);
		params.put("type", type.getValue());
		get(SERVER_URL_PRIX, params, listener);
	}

	@Override
	public void getGoodsByCategory(int pageIndex, GoodsCategory category,
			RequestListener<GoodsListBean> listener) {
		RequestParams params = new RequestParams();
		params.put("pageindex", pageIndex);
		params.put("category", category.getValue());
		get(SERVER_URL_PRIX, params, listener);
	}

	@Override
	public void getGoodsMain(int pageIndex,
			RequestListener<GoodsListBean> listener) {
		RequestParams params = new RequestParams();
		params.put("pageindex", pageIndex);
		get(SERVER_URL_PRIX, params, listener);
	}

}
