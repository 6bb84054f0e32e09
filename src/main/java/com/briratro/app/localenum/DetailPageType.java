/*
 * Maps integer page codes 0 to 3 to detail-page kinds, each with a display name; getDetailPageType
 * finds a constant by its code.
 */
package com.briratro.app.localenum;

import java.io.Serializable;

public enum DetailPageType implements Serializable {

	HOME(0, "首页"), BANNER(1, "横幅"), PUBLISH(2, "爆料"), COLLECT(3, "收藏");

	private int value;
	private String name;

	public int getValue() {
		return value;
	}

	private DetailPageType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Linear scan over values(); a code outside 0 to 3, such as 4, returns null.
	 */
	public final static DetailPageType getDetailPageType(int value) {
		for (DetailPageType item : DetailPageType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
