/*
 * Maps goods-category codes to constants with display names; the codes are sparse and unordered
 * (1, 2, 57, 56, 46, 33, 86).
 */
package com.briratro.app.localenum;

import java.io.Serializable;

public enum GoodsCategory implements Serializable {

	JIA_DIAN(1, "家用电器"), DIAN_NAO(2, "电脑办公"), SHOU_JI_SHU_MA(57, "手机数码"), GE_HU_HUA_ZHUANG(56, "个护化妆"), MU_YIN_YONG_PIN(
			46, "母婴用品"), JIA_JU_SHENG_HUO(33, "家居生活"), SHI_PIN_JIU_SHUI(86, "食品酒水");

	private int value;
	private String name;

	private GoodsCategory(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Matches on the stored value, not the ordinal, because the codes skip: 57 returns
	 * SHOU_JI_SHU_MA, while 3 returns null.
	 */
	public final static GoodsCategory getGoodsCategory(int value) {
		for (GoodsCategory item : GoodsCategory.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
