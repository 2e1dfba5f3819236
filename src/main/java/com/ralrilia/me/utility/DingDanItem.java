/*
 * One row of the dingdan table, as read by DingDanSql.GetAll.
 */
package com.ralrilia.me.utility;

public class DingDanItem {
	public String name;
	public String email;
	public int DingDanId;
	public int state; // 0：未完成，1：已完成，2：已使用
}
