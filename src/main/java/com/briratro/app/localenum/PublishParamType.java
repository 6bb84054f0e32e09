/*
 * Publish-page parameter codes 0 to 2 with display names, also typed as BaseParamType;
 * getPublishParamType resolves a code by linear scan and returns null when nothing matches.
 */
package com.briratro.app.localenum;

import java.io.Serializable;

/**
 * 描述：爆料参数类型
 */
public enum PublishParamType implements Serializable, BaseParamType {

	/**
	 * FEN_LEI_LIU_LANG has code 1 both here and in HomeParamType, so the code alone does not say
	 * which enum it came from.
	 */
	SHANG_CHEN_SHAI_XUAN(0, "商城筛选"), FEN_LEI_LIU_LANG(1, "分类浏览"), QUAN_BU_BAO_LIAO(2, "全部爆料");

	private int value;
	private String name;

	private PublishParamType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public final static PublishParamType getPublishParamType(int value) {
		for (PublishParamType item : PublishParamType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
