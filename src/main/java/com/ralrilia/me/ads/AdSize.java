/*
 * Offers a single ad size, BANNER.
 */
package com.ralrilia.me.ads;

/**
 * 广告尺寸
 */
public enum AdSize {
	BANNER
}
