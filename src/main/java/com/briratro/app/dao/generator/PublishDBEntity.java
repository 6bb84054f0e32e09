/*
 * Plain serializable record of one publish item, keyed by a Long VoteId, with mall, title, image,
 * link and time text plus two Integer parameters; any field may be null. DaoSession registers
 * PublishDBEntityDao for this class, and PublishBean extends it.
 */
package com.briratro.app.dao.generator;

import java.io.Serializable;

public class PublishDBEntity implements Serializable{
	private Long VoteId;
	private String MallName;
	private String VoteTitle;
	private String VoteTitle1;
	private String ImgUrl;
	private String Con_Url;
	/**
	 * Time is kept as text, with no parsing here.
	 */
	private String CreateTime;
	private String CPS_Url;
	/**
	 * Boxed Integer, so an unset value is null rather than 0.
	 */
	private Integer paramType;
	private Integer paramValue;

	public PublishDBEntity() {
	}

	/**
	 * Sets only VoteId; every other field stays null.
	 */
	public PublishDBEntity(Long VoteId) {
		this.VoteId = VoteId;
	}

	/**
	 * Arguments follow field declaration order with paramType and paramValue last; six adjacent
	 * String parameters mean a misordered call still compiles and swaps values.
	 */
	public PublishDBEntity(Long VoteId, String MallName, String VoteTitle, String VoteTitle1, String ImgUrl, String Con_Url, String CreateTime, String CPS_Url,Integer paramType,Integer paramValue) {
		this.VoteId = VoteId;
		this.MallName = MallName;
		this.VoteTitle = VoteTitle;
		this.VoteTitle1 = VoteTitle1;
		this.ImgUrl = ImgUrl;
		this.Con_Url = Con_Url;
		this.CreateTime = CreateTime;
		this.CPS_Url = CPS_Url;
		this.paramType=paramType;
		this.paramValue=paramValue;
	}

	public Long getVoteId() {
		return VoteId;
	}

	public void setVoteId(Long VoteId) {
		this.VoteId = VoteId;
	}

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String MallName) {
		this.MallName = MallName;
	}

	public String getVoteTitle() {
		return VoteTitle;
	}

	public void setVoteTitle(String VoteTitle) {
		this.VoteTitle = VoteTitle;
	}

	public String getVoteTitle1() {
		return VoteTitle1;
	}

	public void setVoteTitle1(String VoteTitle1) {
		this.VoteTitle1 = VoteTitle1;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String ImgUrl) {
		this.ImgUrl = ImgUrl;
	}

	public String getCon_Url() {
		return Con_Url;
	}

	public void setCon_Url(String Con_Url) {
		this.Con_Url = Con_Url;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCPS_Url() {
		return CPS_Url;
	}

	public void setCPS_Url(String CPS_Url) {
		this.CPS_Url = CPS_Url;
	}

	public Integer getParamType() {
		return paramType;
	}

	public void setParamType(Integer paramType) {
		this.paramType = paramType;
	}

	public Integer getParamValue() {
		return paramValue;
	}

	public void setParamValue(Integer paramValue) {
		this.paramValue = paramValue;
	}

}
