/*
 * Plain serializable record of a collected item: a Long content id plus user, mall, title, link,
 * picture and time fields, all boxed or String so any of them may be null. DaoSession registers
 * CollectDBEntityDao for this class, and CollectBean and GoodsBean copy the same twelve fields
 * between it and the goods entity.
 */
package com.briratro.app.dao.generator;

import java.io.Serializable;

public class CollectDBEntity implements Serializable{
	private Long ContentId;
	private Integer UserId;
	private String UserNick;
	private Integer MallId;
	private String MallName;
	private String Title;
	private String Title1;
	private String Con_Url;
	private String CPS_Url;
	private String PicUrl;
	/**
	 * Times are kept as String, so no parsing or format check happens here.
	 */
	private String CreateTime;
	private String ShowTime;

	public CollectDBEntity() {
	}

	/**
	 * Sets only ContentId and leaves every other field null, for callers that know just the id.
	 */
	public CollectDBEntity(Long ContentId) {
		this.ContentId = ContentId;
	}

	/**
	 * Takes the fields in declaration order, ContentId first and ShowTime last; callers must keep
	 * that order, since adjacent String parameters would swap silently if misordered.
	 */
	public CollectDBEntity(Long ContentId, Integer UserId, String UserNick, Integer MallId, String MallName, String Title, String Title1, String Con_Url, String CPS_Url, String PicUrl, String CreateTime, String ShowTime) {
		this.ContentId = ContentId;
		this.UserId = UserId;
		this.UserNick = UserNick;
		this.MallId = MallId;
		this.MallName = MallName;
		this.Title = Title;
		this.Title1 = Title1;
		this.Con_Url = Con_Url;
		this.CPS_Url = CPS_Url;
		this.PicUrl = PicUrl;
		this.CreateTime = CreateTime;
		this.ShowTime = ShowTime;
	}

	public Long getContentId() {
		return ContentId;
	}

	public void setContentId(Long ContentId) {
		this.ContentId = ContentId;
	}

	public Integer getUserId() {
		return UserId;
	}

	public void setUserId(Integer UserId) {
		this.UserId = UserId;
	}

	public String getUserNick() {
		return UserNick;
	}

	public void setUserNick(String UserNick) {
		this.UserNick = UserNick;
	}

	public Integer getMallId() {
		return MallId;
	}

	public void setMallId(Integer MallId) {
		this.MallId = MallId;
	}

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String MallName) {
		this.MallName = MallName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getTitle1() {
		return Title1;
	}

	public void setTitle1(String Title1) {
		this.Title1 = Title1;
	}

	public String getCon_Url() {
		return Con_Url;
	}

	public void setCon_Url(String Con_Url) {
		this.Con_Url = Con_Url;
	}

	public String getCPS_Url() {
		return CPS_Url;
	}

	public void setCPS_Url(String CPS_Url) {
		this.CPS_Url = CPS_Url;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getShowTime() {
		return ShowTime;
	}

	public void setShowTime(String ShowTime) {
		this.ShowTime = ShowTime;
	}

}
