/*
 * Carries a list of PPT beans in its List field, extending the base bean parameterized with this
 * class.
 */
package com.briratro.app.bean;

import java.util.List;

/**
 * 轮播图实体对象
 * 
 */
public class PPTListBean extends BriratroBaseBean<PPTListBean> {

	private static final long serialVersionUID = 3390378389466805134L;
	private List<PPTBean> List;

	public List<PPTBean> getList() {
		return List;
	}

	public void setList(List<PPTBean> list) {
		List = list;
	}

}
