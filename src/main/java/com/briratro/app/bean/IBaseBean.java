package com.briratro.app.bean;

import com.library.utils.impl.UnProguard;

import java.io.Serializable;

/**
 * 基础类 <br />
 * 该接口并无实际作用，有需要添加实体时，请一定要实现该接口
 * 
 */
public interface IBaseBean extends UnProguard, Serializable, Cloneable {

}
