/*
 * Wraps the stored collect entity as an app bean and builds one from a goods bean by copying
 * fields.
 */
package com.briratro.app.bean;

import com.briratro.app.dao.generator.CollectDBEntity;

/**
 * 收藏单个对象
 * 
 */
public class CollectBean extends CollectDBEntity implements IBaseBean {




	private static final long serialVersionUID = 989105217010675944L;
	
	/**
	 * Returns null for null input; otherwise it copies the twelve fields the two entities share,
	 * so the goods bean's paramType and paramValue are not carried over.
	 */
	public static final CollectBean goodsBean2CollectBean(GoodsBean bean){
		CollectBean b=null;
		if(bean!=null){
			b=new CollectBean();
			b.setCon_Url(bean.getCon_Url());
			b.setContentId(bean.getContentId());
			b.setCPS_Url(bean.getCPS_Url());
			b.setCreateTime(bean.getCreateTime());
			b.setMallId(bean.getMallId());
			b.setMallName(bean.getMallName());
			b.setPicUrl(bean.getPicUrl());
			b.setShowTime(bean.getShowTime());
			b.setTitle(bean.getTitle());
			b.setTitle1(bean.getTitle1());
			b.setUserId(bean.getUserId());
			b.setUserNick(bean.getUserNick());
		}
		return b;
	}
}
