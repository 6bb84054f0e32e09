/*
 * Carries a list of publish beans in its List field, extending the base bean parameterized with
 * this class.
 */
package com.briratro.app.bean;

import java.util.List;

/**
 * 推荐列表实体对象
 * 
 */
public class PublishListBean extends BriratroBaseBean<PublishListBean> {

	 
	private static final long serialVersionUID = -8732652979810672157L;
	private List<PublishBean> List;

	public List<PublishBean> getList() {
		return List;
	}

	public void setList(List<PublishBean> list) {
		List = list;
	}

}
