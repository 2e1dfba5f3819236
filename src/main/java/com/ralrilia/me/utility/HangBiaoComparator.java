/*
 * Orders ListItem objects ascending by getIndex(); for indices 3 and 5 compare returns -1.
 */
package com.ralrilia.me.utility;

import com.ralrilia.me.ListItem;

import java.util.Comparator;

public class HangBiaoComparator implements Comparator<ListItem> {

	@Override
	public int compare(ListItem lhs, ListItem rhs) {
		
		return lhs.getIndex() > rhs.getIndex() ? 1 : lhs.getIndex() == rhs.getIndex() ? 0 : -1;
	}

}
