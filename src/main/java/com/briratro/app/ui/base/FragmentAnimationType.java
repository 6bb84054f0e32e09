package com.briratro.app.ui.base;

/**
 * Chooses which transition set BriratroBaseActivity applies to a fragment transaction.
 */
public enum FragmentAnimationType {
	NONE(0),// 没有动画
	PEER(1),// 平级跳转
	HIGH(2);// 高级跳转

	private int value;

	private FragmentAnimationType(int value) {
		this.value = value;
	}

	public int getVaule() {
		return value;
	}

}
