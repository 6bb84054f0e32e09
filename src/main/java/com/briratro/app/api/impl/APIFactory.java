/*
 * Hands out the API interfaces backed by their HTTP implementations. Each getter builds a new
 * instance per call; the implementations hold only static constants, so any instance serves.
 */
package com.briratro.app.api.impl;

import com.briratro.app.api.BannerAPI;
import com.briratro.app.api.MainAPI;
import com.briratro.app.api.PublishAPI;
import com.briratro.app.api.SystemAPI;

public class APIFactory {

	public final static MainAPI getMainAPI() {
		return new MainAPIImpl();
	}

	public final static BannerAPI getBannerAPI() {
		return new BannerAPIImpl();
	}

	public final static PublishAPI getPublishAPI() {
		return new PublishAPIImpl();
	}

	public final static SystemAPI getSystemAPI() {
		return new SystemAPIImpl();
	}

}
