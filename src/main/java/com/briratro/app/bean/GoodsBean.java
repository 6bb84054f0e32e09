/*
 * Wraps the stored goods entity as an app bean and builds one from a collect bean, the reverse of
 * CollectBean's converter.
 */
package com.briratro.app.bean;

import com.briratro.app.dao.generator.GoodsDBEntity;

/**
 * 逛街单个对象
 * 
 */
public class GoodsBean extends GoodsDBEntity implements IBaseBean {




	private static final long serialVersionUID = 1114580853209284335L;
	
	/**
	 * Returns null for null input; otherwise it copies the twelve shared fields, leaving paramType
	 * and paramValue null because the collect entity has neither.
	 */
	public static final GoodsBean collectBean2GoodsBean(CollectBean bean){
		GoodsBean b=null;
		if(bean!=null){
			b=new GoodsBean();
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
