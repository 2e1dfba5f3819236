/*
 * Paints a drawing pad in layers: a background color, then an optional bitmap fitted and centered,
 * then every stroke in the order drawn. Each finger press starts a new SketchPen with the current
 * pen size and color. That pen takes the moves and the lift and stays in the stroke list until
 * clearAllStrokes. The optional callback hears presses, lifts and detachment, and
 * getCanvasSnapshot renders all layers into a new bitmap.
 */
package com.ralrilia.me.utility.canvas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilia.me.utility.canvas.interfaces.ISketchPadCallback;
import com.ralrilia.me.utility.canvas.interfaces.ISketchPadTool;
import com.ralrilia.me.utility.canvas.utils.CommonDef;

import java.util.ArrayList;

/** 画板：背景色，背景签名，手写笔迹 */
public class SketchPadView extends View {
	/**
	 * The only stroke type that setStrokeSize acts on; any other type value is ignored.
	 */
	private static final int STROKE_PEN = 1;

	private int m_bkColor = Color.WHITE;
	private Bitmap m_bkBitmap = null;
	private int m_strokeColor = Color.BLACK;
	private int m_penSize = CommonDef.MIDDLE_PEN_WIDTH;
	private ArrayList<ISketchPadTool> m_strokes = new ArrayList<ISketchPadTool>();
	private ISketchPadTool m_curTool = null;
	private ISketchPadCallback m_callback = null;

	public SketchPadView(Context context) {
		super(context);
	}

	public SketchPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SketchPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallback(ISketchPadCallback callback) {
		m_callback = callback;
	}

	public void setBkBitmap(Bitmap bmp) {
		m_bkBitmap = bmp;
		invalidate();
	}

	public void setBkColor(int color) {
		m_bkColor = color;
		invalidate();
	}

	/**
	 * Applies from the next press only, since each pen copies the color when it is made; strokes
	 * already drawn keep their own color.
	 */
	public void setStrokeColor(int color) {
		m_strokeColor = color;
	}

	public void setStrokeSize(int size, int type) {
		if (type == STROKE_PEN) {
			m_penSize = size;
		}
	}

	public void clearAllStrokes() {
		m_strokes.clear();
		m_curTool = null;
		invalidate();
	}

	public Bitmap getCanvasSnapshot() {
		// Before layout the view has zero size, which createBitmap rejects, so null is returned
		// instead.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// draw runs onDraw into the bitmap, so the snapshot holds the background, the bitmap and
		// the strokes.
		draw(new Canvas(bmp));
		return bmp;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(m_bkColor);
		if (m_bkBitmap != null) {
			// 背景签名按比例缩放并居中
			float scale = Math.min((float) getWidth() / m_bkBitmap.getWidth(),
					(float) getHeight() / m_bkBitmap.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			// Example: a 200×100 bitmap in a 400×400 view has scale min(2, 4) = 2. It is drawn
			// 400×200 and shifted by (0, 100) so it sits centered vertically.
			matrix.postTranslate((getWidth() - m_bkBitmap.getWidth() * scale) / 2,
					(getHeight() - m_bkBitmap.getHeight() * scale) / 2);
			canvas.drawBitmap(m_bkBitmap, matrix, null);
		}
		for (ISketchPadTool stroke : m_strokes) {
			stroke.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The stroke joins the list on press, so it is painted during the drag and not only
			// after the lift.
			m_curTool = new SketchPen(m_penSize, m_strokeColor);
			m_curTool.touchDown(x, y);
			m_strokes.add(m_curTool);
			if (m_callback != null) {
				m_callback.onTouchDown(this, event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no current pen is dropped, for example after clearAllStrokes in the
			// middle of a drag.
			if (m_curTool != null) {
				m_curTool.touchMove(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_curTool != null) {
				m_curTool.touchUp(x, y);
				// Dropping the current pen ends the stroke, so later moves cannot extend it.
				m_curTool = null;
			}
			if (m_callback != null) {
				m_callback.onTouchUp(this, event);
			}
			break;
		}
		// Every event, including ones ignored above, causes a redraw.
		invalidate();
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Tells the callback that the pad has left its window.
		if (m_callback != null) {
			m_callback.onDestroy(this);
		}
	}
}
