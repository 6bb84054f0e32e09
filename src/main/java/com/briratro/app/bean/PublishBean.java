/*
 * Gives the stored publish entity the IBaseBean marker types, adding only a serialization id.
 */
package com.briratro.app.bean;

import com.briratro.app.dao.generator.PublishDBEntity;

/**
 * 推荐图切换项 <br />
 * 
 */
public class PublishBean extends PublishDBEntity implements IBaseBean {

 

 

 
	private static final long serialVersionUID = -5553019733829135645L;
 
}
