/*
 * Asynchronous paged queries for published items, unfiltered or filtered by one mall or one type;
 * results and errors reach the caller only through the listener.
 */
package com.briratro.app.api;

import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.PublishListBean;
import com.briratro.app.localenum.PublishMall;
import com.briratro.app.localenum.PublishType;

public interface PublishAPI {

	void getPublishMain(int pageIndex, RequestListener<PublishListBean> listener);

	void getPublishByMall(int pageIndex, PublishMall mall,
			RequestListener<PublishListBean> listener);

	void getPublishByType(int pageIndex, PublishType type,
			RequestListener<PublishListBean> listener);

}
