/*
 * Draws a strip of eight equal color swatches and lets touch pick one of them. A press saves the
 * current color and selects under the finger, a drag keeps reselecting, a lift reports done, and a
 * cancel puts back the saved color. Each step tells the optional callback, which reads the choice
 * through getPenColor.
 */
package com.ralrilia.me.utility.canvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 画笔颜色选择条 */
public class ColorSelector extends View {
	private static final int[] COLORS = { Color.BLACK, Color.RED, 0xFFFF8800,
			Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF8800FF, Color.GRAY };

	public interface ColorSelectorCallback {
		void onColorSelectChange(ColorSelector sender);
		void onColorSelectDone(ColorSelector sender);
		void onColorSelectCancel(ColorSelector sender);
	}

	private int m_penColor = COLORS[0];
	/**
	 * The color from before the current touch began; a cancel restores it.
	 */
	private int m_oldColor = COLORS[0];
	private ColorSelectorCallback m_callback = null;
	private Paint m_paint = new Paint();

	public ColorSelector(Context context) {
		super(context);
	}

	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallback(ColorSelectorCallback callback) {
		m_callback = callback;
	}

	public int getPenColor() {
		return m_penColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The width is split evenly; for example, 400 px gives 50 px per swatch.
		float w = (float) getWidth() / COLORS.length;
		for (int i = 0; i < COLORS.length; i++) {
			m_paint.setColor(COLORS[i]);
			canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), m_paint);
		}
	}

	private void selectAt(float x) {
		// Maps x to a swatch. With width 400 and x 130, 130 × 8 / 400 = 2.6, which truncates to 2,
		// the third color. max(width, 1) avoids dividing by zero before layout. The clamp keeps a
		// drag past either edge on the first or last swatch: x 420 gives 8.4, which becomes 7.
		int index = (int) (x * COLORS.length / Math.max(getWidth(), 1));
		m_penColor = COLORS[Math.max(0, Math.min(COLORS.length - 1, index))];
		if (m_callback != null) {
			m_callback.onColorSelectChange(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_oldColor = m_penColor;
			selectAt(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			selectAt(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			if (m_callback != null) {
				m_callback.onColorSelectDone(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			m_penColor = m_oldColor;
			if (m_callback != null) {
				m_callback.onColorSelectCancel(this);
			}
			break;
		}
		// Returning true for every action makes sure the move, up and cancel events that follow
		// keep arriving here.
		return true;
	}
}
