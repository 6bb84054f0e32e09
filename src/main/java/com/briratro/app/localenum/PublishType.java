/*
 * Maps publish-category codes 0 to 6 to constants with display names; getPublishType returns the
 * constant whose value equals the code.
 */
package com.briratro.app.localenum;

import java.io.Serializable;

public enum PublishType implements Serializable {

	QUAN_BU_BAO_LIAO(0, "全部爆料"), SHU_MA_JIA_DIAN(1, "数码家电"), SHI_PIN_JIU_SHUI(2, "食品酒水"), GE_HU_MEI_ZHUANG(3, "个护美妆"), JIA_JU_RI_YONG(
			4, "家居日用"), MU_YIN_WAN_JU(5, "母婴玩具"), QI_TA_FEN_LEI(6, "其它分类");

	private int value;
	private String name;

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	private PublishType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * Code 6 gives QI_TA_FEN_LEI; 7 or a negative code falls through the loop and gives null.
	 */
	public final static PublishType getPublishType(int value) {
		for (PublishType item : PublishType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}

}
