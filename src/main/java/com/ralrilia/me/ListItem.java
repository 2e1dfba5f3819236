/*
 * Holds one art-font entry as a serializable value: logo and local signature URLs, five
 * downloadable signature URLs chosen by position, font name, paid flag and two integer ids.
 */
package com.ralrilia.me;

import java.io.Serializable;

public class ListItem implements Serializable {

	private static final long serialVersionUID = 1L; // 序列化对象，添加此标识可以使得版本不一样时的序列化对象依然保持“版本一致性”

	private String ItemLogoUrl; // logo图
	private String ItemSignalUrl; // 本地签名
	private String ItemSignalUrl0; // 下载签名0
	private String ItemSignalUrl1; // 下载签名1
	private String ItemSignalUrl2; // 下载签名2
	private String ItemSignalUrl3; // 下载签名3
	private String ItemSignalUrl4; // 下载签名4
	private String ItemFontName; // 艺术体名字
	/**
	 * ListFactory treats the value "1", in any letter case, as paid, and its JSON loader always
	 * sets "1".
	 */
	private String ItemIsPaid;
	/**
	 * Set from the record's Id by the JSON loader, which gives pos the same value.
	 */
	private int index;
	private int pos;

	public int getIndex() {
		return index;
	}

	public void setIndex(int id) {
		this.index = id;
	}

	public String getItemLogoUrl() {
		return ItemLogoUrl;
	}

	public void SetItemLogoUrl(String imageUrl) {
		ItemLogoUrl = imageUrl;
	}

	public String getItemSignalUrl() {
		return ItemSignalUrl;
	}

	/**
	 * Positions 0 to 4 pick the matching downloaded URL; any other value, for example 5 or -1,
	 * returns the local ItemSignalUrl.
	 */
	public String getItemSignalUrl(int pos) {
		switch (pos) {
		case 0:
			return ItemSignalUrl0;
		case 1:
			return ItemSignalUrl1;
		case 2:
			return ItemSignalUrl2;
		case 3:
			return ItemSignalUrl3;
		case 4:
			return ItemSignalUrl4;

		}
		return ItemSignalUrl;
	}

	public void SetItemSignalUrl(String imageUrl) {
		ItemSignalUrl = imageUrl;
	}

	public String getItemSignalUrl0() {
		return ItemSignalUrl0;
	}

	public void SetItemSignalUrl0(String imageUrl) {
		ItemSignalUrl0 = imageUrl;
	}

	public String getItemSignalUrl1() {
		return ItemSignalUrl1;
	}

	public void SetItemSignalUrl1(String imageUrl) {
		ItemSignalUrl1 = imageUrl;
	}

	public String getItemSignalUrl2() {
		return ItemSignalUrl2;
	}

	public void SetItemSignalUrl2(String imageUrl) {
		ItemSignalUrl2 = imageUrl;
	}

	public String getItemSignalUrl3() {
		return ItemSignalUrl3;
	}

	public void SetItemSignalUrl3(String imageUrl) {
		ItemSignalUrl3 = imageUrl;
	}

	public String getItemSignalUrl4() {
		return ItemSignalUrl4;
	}

	public void SetItemSignalUrl4(String imageUrl) {
		ItemSignalUrl4 = imageUrl;
	}

	public String getItemFontName() {
		return ItemFontName;
	}

	public void setItemFontName(String fontName) {
		ItemFontName = fontName;
	}

	public String getItemIsPaid() {
		return ItemIsPaid;
	}

	public void setItemIsPaid(String isPaid) {
		ItemIsPaid = isPaid;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

}
