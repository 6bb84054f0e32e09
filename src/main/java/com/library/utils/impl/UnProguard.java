package com.library.utils.impl;

/**
 * 接口测试,不在混淆范围内.
 * 
 *
 */
public interface UnProguard {
	// noting,just for unProguard.
}
