/*
 * Asynchronous version query whose result arrives through the listener.
 */
package com.briratro.app.api;

import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.VersionListBean;

public interface SystemAPI {

	void getVersion(RequestListener<VersionListBean> listener);

}
