/*
 * Despite its List field name, carries a single VersionBean, extending the base bean parameterized
 * with this class.
 */
package com.briratro.app.bean;

/**
 * 版本实体对象
 * 
 */
public class VersionListBean extends BriratroBaseBean<VersionListBean> {

	private static final long serialVersionUID = 5927464849541053384L;
	private VersionBean List;

	public VersionBean getList() {
		return List;
	}

	public void setList(VersionBean list) {
		List = list;
	}

}
