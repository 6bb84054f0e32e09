/*
 * Holds two fixed absolute web addresses as public string constants.
 */
package com.briratro.app;

public class Constant {
	public static final String ABOUT_US = "http://www.app.example/aboutus/aboutus.html";
	public static final String CPS_URL = "http://www.app.example/go/";
}
