/*
 * Turns a text HTTP reply into typed callbacks. The constructor captures the bean class from the
 * subclass's type argument; onSuccess parses a body holding an empty Error object into one bean or
 * a list, and any other body into an ErrorBean for onAPIError. Transport failures, empty bodies
 * and parse errors all go through onFailure, which sorts them by message into onException calls.
 * Both entry points are final; subclasses override only the hooks.
 */
package com.briratro.app.api.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.library.utils.debug.Debug;
import com.briratro.app.BriratroApplication;
import com.briratro.app.R;
import com.briratro.app.bean.APIException;
import com.briratro.app.bean.ErrorBean;
import com.briratro.app.bean.BriratroBaseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * @description 请求请求监听器
 * @param <T>
 *            BriratroBaseBean(List)
 * 
 */
public abstract class RequestListener<T extends BriratroBaseBean<T>> extends
		TextHttpResponseHandler {

	private final static String TAG = "AsyncHttpClient";
	private Class<?> clazz;

	/**
	 * Requires a class that extends RequestListener directly with a concrete type argument, such
	 * as an anonymous new RequestListener<PPTListBean>() {}; a raw subclass makes the
	 * ParameterizedType cast throw.
	 */
	protected RequestListener() {
		Type genType = getClass().getGenericSuperclass();
		clazz = ((Class<?>) ((ParameterizedType) genType)
				.getActualTypeArguments()[0]);
	}

	protected void onComplete(T result) {

	}

	/**
	 * Hook for an array body, called only when the parsed list has at least one element.
	 */
	protected void onComplete(List<T> results) {

	}

	protected void onException(APIException e) {
		Debug.e(TAG, e.getErrorType());
	}

	protected void onAPIError(ErrorBean error) {
		Debug.e(TAG, error.getMsg());
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Debug.e(TAG, throwable);
		String exceptionStr = throwable.getMessage();
		APIException exception = new APIException();
		// A throwable without a message gets the generic unknown-error text and no status code or
		// body.
		if (TextUtils.isEmpty(exceptionStr)) {
			exception.setErrorType(BriratroApplication.getApplication()
					.getString(R.string.unknow_error));
			onException(exception);
		} else if (exceptionStr.contains("timed out")) {
			// Timeouts and unresolved hosts show a toast; the exception passed on carries no
			// fields.
			Toast.makeText(BriratroApplication.getApplication()
					.getApplicationContext(), R.string.error_network,
					Toast.LENGTH_SHORT).show();
			onException(exception);
		} else if (exceptionStr.contains("Unable to resolve host")) {
			Toast.makeText(BriratroApplication.getApplication()
					.getApplicationContext(), R.string.error_no_network,
					Toast.LENGTH_SHORT).show();
			onException(exception);
		} else {
			// Other messages keep the status code, body and message for the handler.
			exception.setStatusCode(statusCode);
			exception.setRespone(responseString);
			exception.setErrorType(throwable.getMessage());
			onException(exception);
		}

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		// Only a body containing an empty Error object counts as success. Any other non-empty body
		// is parsed as an ErrorBean, or goes through onFailure when it is no JSON object.
		if (!TextUtils.isEmpty(responseString)) {
			Gson gson = new Gson();
			Debug.d(TAG, responseString);
			String response = responseString.trim();
			// a successful response carries an empty "Error" object
			if (response.contains("\"Error\":{}")) {
				if (response.startsWith("{")) {
					T result;
					try {
						result = (T) gson.fromJson(response, clazz);
						if (result != null) {
							onComplete(result);
						}
					} catch (Exception e) {
						Debug.e(TAG, e);
						// The parse failure goes through onFailure with the trimmed body, so it
						// reaches onException like a transport error.
						onFailure(statusCode, headers, response, getParseError());
					}
				} else if (response.startsWith("[")) {
					List<T> result;
					try {
						result = gson.fromJson(response,
								TypeToken.getParameterized(List.class, clazz).getType());
						// A null or empty list triggers no callback.
						if (result != null && result.size() > 0) {
							onComplete(result);
						}
					} catch (Exception e) {
						onFailure(statusCode, headers, response, getParseError());
					}
				}
			} else {
				ErrorBean errorBean;
				try {
					errorBean = gson.fromJson(response, ErrorBean.class);
				} catch (Exception e) {
					Debug.e(TAG, e);
					onFailure(statusCode, headers, response, getParseError());
					// Return so onAPIError runs only with a parsed ErrorBean.
					return;
				}
				Debug.e(TAG, errorBean.getMsg());
				onAPIError(errorBean);
			}
		} else {
			// A null or empty body is reported as a failure with the data-null message.
			onFailure(statusCode, headers, responseString,
					getThrowable(R.string.error_data_null));
		}
	}

	private Throwable getParseError() {
		return getThrowable(R.string.error_data_illegal);
	}

	private Throwable getThrowable(int resId) {
		Context context = BriratroApplication.getApplication()
				.getApplicationContext();
		return getThrowable(context.getString(resId));
	}

	/**
	 * generate throwable with error info
	 * 
	 * @param error
	 * @return
	 */
	private Throwable getThrowable(String error) {
		return new Throwable(error);
	}
}
