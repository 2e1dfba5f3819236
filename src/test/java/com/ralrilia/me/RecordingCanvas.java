package com.ralrilia.me;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Keeps what a view draws: its bitmaps and the paints of its strokes. */
class RecordingCanvas extends Canvas {
	final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	final List<Paint> strokes = new ArrayList<Paint>();

	RecordingCanvas() {
		super(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
	}

	static RecordingCanvas of(View view) {
		RecordingCanvas canvas = new RecordingCanvas();
		view.draw(canvas);
		return canvas;
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
		bitmaps.add(bitmap);
	}

	@Override
	public void drawPath(Path path, Paint paint) {
		strokes.add(new Paint(paint));
	}

	static boolean samePixels(Bitmap a, Bitmap b) {
		if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
			return false;
		}
		int[] pa = new int[a.getWidth() * a.getHeight()];
		int[] pb = new int[pa.length];
		a.getPixels(pa, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
		b.getPixels(pb, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return java.util.Arrays.equals(pa, pb);
	}

	/** A finger drag across the view. */
	static void drag(View view, float x1, float y1, float x2, float y2) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
