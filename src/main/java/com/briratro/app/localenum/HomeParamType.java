/*
 * Home-page parameter codes 0 to 2 with display names, also typed as BaseParamType;
 * getHomeParamType resolves a code or returns null.
 */
package com.briratro.app.localenum;

import java.io.Serializable;

/**
 * 描述：首页参数类型
 */
public enum HomeParamType implements Serializable, BaseParamType {

	/**
	 * QUAN_BU_TUI_JIAN is 2 here but 0 in GoodsType; the two enums number their constants
	 * separately.
	 */
	RE_MEN_PIN_DAO(0, "热门频道"), FEN_LEI_LIU_LANG(1, "分类浏览"), QUAN_BU_TUI_JIAN(2, "全部推荐");

	private int value;
	private String name;

	private HomeParamType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public final static HomeParamType getHomeParamType(int value) {
		for (HomeParamType item : HomeParamType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
