/*
 * Maps goods-type codes 0 to 4 to constants with display names, looked up by getGoodType.
 */
package com.briratro.app.localenum;

import java.io.Serializable;

public enum GoodsType implements Serializable {

	QUAN_BU_TUI_JIAN(0, "全部推荐"), CHAO_ZHI_GOU(1, "超值购"), CHU_XIAO_KUAI_BAO(2, "促销快报"), YOU_HUI_QUAN(3, "优惠券"), WANG_GOU_GONG_LUE(
			4, "网购攻略");

	private int value;
	private String name;

	private GoodsType(int value, String name) {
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
	 * Scans values() for an equal code; any code outside 0 to 4, such as -1, yields null.
	 */
	public final static GoodsType getGoodType(int value) {
		for (GoodsType item : GoodsType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}

}
