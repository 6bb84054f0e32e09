/*
 * Plain serializable record of one PPT row with a Long id and four text fields; PPTDBEntityDao
 * maps it to the PPTDBENTITY table and uses PPTId as the key.
 */
package com.briratro.app.dao.generator;

import java.io.Serializable;

public class PPTDBEntity implements Serializable{
	/**
	 * Null until assigned; after an insert, PPTDBEntityDao writes the new row id back here.
	 */
	private Long PPTId;
	private String PPTTitle;
	private String PPTImg;
	private String PPTUrl;
	private String PPTCreateTime;

	public PPTDBEntity() {
	}

	public PPTDBEntity(Long PPTId) {
		this.PPTId = PPTId;
	}

	/**
	 * Arguments follow the column order in which PPTDBEntityDao reads a cursor row.
	 */
	public PPTDBEntity(Long PPTId, String PPTTitle, String PPTImg, String PPTUrl, String PPTCreateTime) {
		this.PPTId = PPTId;
		this.PPTTitle = PPTTitle;
		this.PPTImg = PPTImg;
		this.PPTUrl = PPTUrl;
		this.PPTCreateTime = PPTCreateTime;
	}

	public Long getPPTId() {
		return PPTId;
	}

	public void setPPTId(Long PPTId) {
		this.PPTId = PPTId;
	}

	public String getPPTTitle() {
		return PPTTitle;
	}

	public void setPPTTitle(String PPTTitle) {
		this.PPTTitle = PPTTitle;
	}

	public String getPPTImg() {
		return PPTImg;
	}

	public void setPPTImg(String PPTImg) {
		this.PPTImg = PPTImg;
	}

	public String getPPTUrl() {
		return PPTUrl;
	}

	public void setPPTUrl(String PPTUrl) {
		this.PPTUrl = PPTUrl;
	}

	public String getPPTCreateTime() {
		return PPTCreateTime;
	}

	public void setPPTCreateTime(String PPTCreateTime) {
		this.PPTCreateTime = PPTCreateTime;
	}

}
