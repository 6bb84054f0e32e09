package com.briratro.app.api.impl;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class BriratroRestClient {
    private static final String API_SERVER = "http://www.app.example/ajax";

    /**
     * One client instance is shared by every API class. Each request gets its own context on top
     * of the client's shared one, so requests running at the same time do not take each other's
     * connection.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client,
                HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
                ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext),
                    uriRequest, contentType, responseHandler, context);
        }
    };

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
