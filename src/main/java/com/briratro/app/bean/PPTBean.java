/*
 * Gives the stored PPT entity the IBaseBean marker types, adding only a serialization id.
 */
package com.briratro.app.bean;

import com.briratro.app.dao.generator.PPTDBEntity;

/**
 * PPT类 <br />
 * 轮播图切换项
 * 
 */
public class PPTBean extends PPTDBEntity implements IBaseBean {

 


	private static final long serialVersionUID = -6863462238220372068L;
 
}
