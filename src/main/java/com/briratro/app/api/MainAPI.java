/*
 * Asynchronous paged goods queries, unfiltered or filtered by one type or one category; each
 * returns nothing and hands its parsed result or error to the listener.
 */
package com.briratro.app.api;

import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.GoodsListBean;
import com.briratro.app.localenum.GoodsCategory;
import com.briratro.app.localenum.GoodsType;

/**
 * @description 首页商品API
 * 
 */
public interface MainAPI {

	void getGoodsByType(int pageIndex, GoodsType type,
			RequestListener<GoodsListBean> listener);

	void getGoodsByCategory(int pageIndex, GoodsCategory category,
			RequestListener<GoodsListBean> listener);

	void getGoodsMain(int pageIndex, RequestListener<GoodsListBean> listener);

}
