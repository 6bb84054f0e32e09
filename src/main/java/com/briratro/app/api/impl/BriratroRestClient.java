package com.briratro.app.api.impl;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class BriratroRestClient {
    private static final String API_SERVER = "http://www.app.example/ajax";

    /**
     * One client instance is shared by every API class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    protected static void get(String relativeUrl, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(relativeUrl), getLocalParams(params),
                responseHandler);
    }

    protected static void post(String relativeUrl, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsolutePostUrl(relativeUrl), params, responseHandler);
    }

    // the common parameters go into the query string; the body keeps the caller's params
    private static String getAbsolutePostUrl(String relativeUrl) {
        return AsyncHttpClient.getUrlWithQueryString(true,
                getAbsoluteUrl(relativeUrl), getLocalParams(new RequestParams()));
    }

    /**
     * This changes and returns the caller's object, so reusing one RequestParams for a second get
     * adds accesstype again.
     */
    private static RequestParams getLocalParams(RequestParams params) {
        params.add("accesstype", "phoneprot");
        return params;
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // relativeUrl must begin with a slash; "/Get_PhoneMain" gives ".../ajax/Get_PhoneMain".
        return API_SERVER + relativeUrl;
    }

}
