/*
 * Generic wrapper for an API response that holds an Error object and a Result of type T; only
 * Result has a getter.
 */
package com.briratro.app.bean;

/**
 * 接口返回的基础实体对象：{"Error":{},"Result":{...}}
 * 
 * @param <T>
 *            Result的类型
 */
public class BriratroBaseBean<T> implements IBaseBean {

	private static final long serialVersionUID = -2372618407226418557L;

	/** 错误信息，成功时为空对象 */
	private ErrorBean Error;

	private T Result;

	public T getResult() {
		return Result;
	}

}
