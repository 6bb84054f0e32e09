/*
 * Carries a list of goods beans in its List field, extending the base bean parameterized with this
 * class itself.
 */
package com.briratro.app.bean;

import java.util.List;

/**
 * 逛街列表实体对象
 * 
 */
public class GoodsListBean extends BriratroBaseBean<GoodsListBean> {


	private static final long serialVersionUID = 1114580853209284335L;
	
	private List<GoodsBean> List;

	public List<GoodsBean> getList() {
		return List;
	}

	public void setList(List<GoodsBean> list) {
		List = list;
	}

}
