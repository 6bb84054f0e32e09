/*
 * Maps mall codes to constants with display names; in declaration order the codes are 1, 3, 6, 2,
 * 7.
 */
package com.briratro.app.localenum;

import java.io.Serializable;

public enum PublishMall implements Serializable {
	TMALL(1, "天猫商城"), JD(3, "京东商城"), SU_NING(6, "苏宁易购"), AMAZON(2, "亚马逊"), YI_XUN(7, "易迅网");
	private int value;
	private String name;

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	private PublishMall(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * Compares stored values, not position, so 2 returns AMAZON; 4 and 5 have no constant and give
	 * null.
	 */
	public final static PublishMall getPublishMall(int value) {
		for (PublishMall item : PublishMall.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
