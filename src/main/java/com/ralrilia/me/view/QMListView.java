/*
 * A ListView that adds nothing but the three standard constructors, so layouts can name it and
 * code can find it by this type.
 */
package com.ralrilia.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 签名列表 */
public class QMListView extends ListView {

	public QMListView(Context context) {
		super(context);
	}

	public QMListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QMListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
