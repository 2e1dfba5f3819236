/*
 * Fixed pen and eraser stroke widths in three sizes; each eraser width exceeds the matching pen
 * width.
 */
package com.ralrilia.me.utility.canvas.utils;

/**
 * 常用定义...
 * 
 *
 */
public class CommonDef {
	// 默认brush大小.
	public static final int SMALL_PEN_WIDTH = 1;
	public static final int MIDDLE_PEN_WIDTH = 2;
	public static final int LARGE_PEN_WIDTH = 5;
	
	public static final int SMALL_ERASER_WIDTH = 5;
	public static final int MIDDLE_ERASER_WIDTH = 15;
	public static final int LARGE_ERASER_WIDTH = 20;
}
