/*
 * Read-only holder for version information: an integer version code, a description text and a URL
 * string, each exposed only through a getter.
 */
package com.briratro.app.bean;

/**
 * 版本信息
 * 
 */
public class VersionBean implements IBaseBean {

	private static final long serialVersionUID = -4127405893168427715L;

	private int VersionCode;
	private String VersionDesc;
	private String VersionUrl;

	public int getVersionCode() {
		return VersionCode;
	}

	public String getVersionDesc() {
		return VersionDesc;
	}

	public String getVersionUrl() {
		return VersionUrl;
	}

}
