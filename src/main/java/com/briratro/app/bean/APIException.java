/*
 * Carries a status code, response text and error type as a serializable bean with plain accessors;
 * it does not extend Throwable, so it is passed around as a value rather than thrown.
 */
package com.briratro.app.bean;

import com.briratro.app.BriratroApplication;
import com.briratro.app.R;

/**
 * 自定义异常抛出
 */
public class APIException implements IBaseBean {


	private static final long serialVersionUID = 5985055256704676349L;
	/**
	 * Read from the application's string resources when this class initializes, so the application
	 * object must already exist at first use.
	 */
	public static final String ERROR_DATA_ANALYSIS = BriratroApplication
			.getApplication().getString(R.string.error_data_illegal);
	private int statusCode;
	private String respone;
	private String errorType;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getRespone() {
		return respone;
	}

	public void setRespone(String respone) {
		this.respone = respone;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

}
