/*
 * Holds the message text of an API error, readable only through getMsg.
 */
package com.briratro.app.bean;

/**
 * 接口错误信息
 * 
 */
public class ErrorBean implements IBaseBean {

	private static final long serialVersionUID = 6201379840932150127L;

	private String Msg;

	public String getMsg() {
		return Msg;
	}

}
