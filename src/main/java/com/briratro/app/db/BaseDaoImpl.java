/*
 * Copies every field declared on an entity class into a bean of its direct subclass by reflection.
 * For each field it pairs a public getter and setter, named from the field name with its first
 * letter capitalised. Any exception is logged, and the child is returned with whatever fields were
 * copied before the failure.
 */
package com.briratro.app.db;

import com.library.utils.debug.Debug;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 数据库一对一转换，父类转子类，提取公用字段
 *
 */
public class BaseDaoImpl<F, C> {

	private static final String TAG=BaseDaoImpl.class.getSimpleName();
	
	/**
	 * 父类转子类
	 * @param father 父类
	 * @param child  子类
	 * @return       父类转为的子类的
	 */
	protected C father2Child(F father, C child) {
		try {
			// The child's direct superclass must be the father's exact runtime class. If both are
			// the same class, the father object itself is returned. Any other pairing throws, and
			// the handler below returns the child unfilled. A null father also ends up here: the
			// call on it throws and the empty child is returned.
			if (child.getClass().getSuperclass() != father.getClass()) {
				if (child.getClass() == father.getClass()) {
					return (C) father;
				} else {
					throw new Exception("child不是father的子类");
				}
			}
			Class childClass = child.getClass();
			Class fatherClass = father.getClass();
			// Only fields declared on the father's own class are read, not inherited ones. A field
			// with no matching getX, or no setX taking exactly its type, throws and leaves the
			// later fields uncopied.
			Field[] ff = fatherClass.getDeclaredFields();
			for (Field field : ff) {
				Class type = field.getType();
				String upper = upperHeadChar(field.getName());
				Method m = fatherClass.getMethod("get" + upper);
				Object obj = m.invoke(father);
				Method childMethod = childClass.getMethod("set" + upper, type);
				childMethod.invoke(child, obj);
			}
		} catch (Exception e) {
			Debug.e(TAG, e);
		}
		return child;
	}

	/**
	 * 首字母大写
	 * @param in 
	 * @return
	 */
	private String upperHeadChar(String in) {
		// Example: "voteId" becomes "VoteId", and a name that already starts with a capital, such
		// as "VoteId", is unchanged.
		String head = in.substring(0, 1);
		String out = head.toUpperCase() + in.substring(1, in.length());
		return out;
	}
}
