package com.briratro.app.api.impl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * @description 操作处理器
 * 
 */
public class BaseAPIImpl {

    /**
     * 请求读取数据
     * 
     * @param url
     *            服务器url地址
     * @param params
     *            请求的参数
     * @param listener
     *            监听器
     */
    protected void get(String url, RequestParams params,
            AsyncHttpResponseHandler listener) {
        // Every request goes through one static client, which prefixes the server address and adds
        // the common accesstype parameter.
        BriratroRestClient.get(url, params, listener);
    }

    /**
     * 请求提交数据
     * 
     * @param url
     * @param params
     * @param listener
     */
    protected void post(String url, RequestParams params,
            AsyncHttpResponseHandler listener) {
        BriratroRestClient.post(url, params, listener);
    }
}
