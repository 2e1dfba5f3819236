/*
 * Records one stroke as a Path smoothed through the touch points and paints it with a
 * round-capped, round-joined line of the given width and color. touchDown must come first to set
 * the start point. touchMove adds curves, touchUp ends with a straight line, and hasDraw reports
 * whether anything beyond the press was added.
 */
package com.ralrilia.me.utility.canvas.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ralrilia.me.utility.canvas.interfaces.ISketchPadTool;

/** 画笔：一笔一个对象 */
public class SketchPen implements ISketchPadTool {
	private Path m_path = new Path();
	private Paint m_penPaint = new Paint();
	private boolean m_hasDraw = false;
	private float m_curX = 0;
	private float m_curY = 0;

	public SketchPen(int penSize, int penColor) {
		m_penPaint.setAntiAlias(true);
		m_penPaint.setDither(true);
		m_penPaint.setColor(penColor);
		m_penPaint.setStrokeWidth(penSize);
		m_penPaint.setStyle(Paint.Style.STROKE);
		m_penPaint.setStrokeJoin(Paint.Join.ROUND);
		m_penPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void touchDown(float x, float y) {
		m_path.moveTo(x, y);
		m_curX = x;
		m_curY = y;
	}

	public void touchMove(float x, float y) {
		// Curves to the midpoint of the previous and new points, using the previous point as the
		// control point. For example, from (0,0) to (10,0) the curve ends at (5,0), so
		// neighbouring curves meet smoothly at midpoints.
		m_path.quadTo(m_curX, m_curY, (x + m_curX) / 2, (y + m_curY) / 2);
		m_curX = x;
		m_curY = y;
		m_hasDraw = true;
	}

	public void touchUp(float x, float y) {
		// Ends the path at the lift point, covering the last half segment that the midpoints left
		// out.
		m_path.lineTo(x, y);
		m_hasDraw = true;
	}

	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawPath(m_path, m_penPaint);
		}
	}

	public boolean hasDraw() {
		return m_hasDraw;
	}

	public void cleanAll() {
		m_path.reset();
		m_hasDraw = false;
	}
}
