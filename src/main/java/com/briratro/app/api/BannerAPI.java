/*
 * Asynchronous banner query; the parsed result is delivered to the listener.
 */
package com.briratro.app.api;

import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.PPTListBean;

/**
 * @description 首页Banner API
 * 
 */
public interface BannerAPI {

	void getPPT(RequestListener<PPTListBean> listener);

}
