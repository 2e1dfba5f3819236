package com.ralrilia.me;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrilia.me.utility.canvas.view.ColorSelector;
import com.ralrilia.me.utility.canvas.view.SketchPadView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules of the pad's own classes. */
public class SketchPadTest extends AppTestBase {

	@Test
	public void thePensColourAndSizeReachTheStrokes() {
		SketchPadView pad = new SketchPadView(RuntimeEnvironment.getApplication());
		pad.layout(0, 0, 320, 320);
		RecordingCanvas.drag(pad, 10, 10, 50, 50);
		pad.setStrokeColor(Color.RED);
		pad.setStrokeSize(8, 1);
		RecordingCanvas.drag(pad, 60, 60, 90, 90);
		pad.setStrokeSize(20, 2);
		RecordingCanvas.drag(pad, 100, 100, 150, 150);

		List<android.graphics.Paint> strokes = RecordingCanvas.of(pad).strokes;
		assertEquals(3, strokes.size());
		assertEquals(Color.BLACK, strokes.get(0).getColor());
		assertEquals(2f, strokes.get(0).getStrokeWidth(), 0f);
		assertEquals(Color.RED, strokes.get(1).getColor());
		assertEquals(8f, strokes.get(1).getStrokeWidth(), 0f);
		assertEquals(8f, strokes.get(2).getStrokeWidth(), 0f);
		pad.clearAllStrokes();
		assertEquals(0, RecordingCanvas.of(pad).strokes.size());
	}

	@Test
	public void theColourPickerChangesIsDoneOrPutsTheColourBack() {
		ColorSelector selector = new ColorSelector(RuntimeEnvironment.getApplication());
		selector.layout(0, 0, 800, 40);
		final List<String> calls = new ArrayList<String>();
		selector.setCallback(new ColorSelector.ColorSelectorCallback() {
			public void onColorSelectChange(ColorSelector sender) {
				calls.add("change " + Integer.toHexString(sender.getPenColor()));
			}

			public void onColorSelectDone(ColorSelector sender) {
				calls.add("done " + Integer.toHexString(sender.getPenColor()));
			}

			public void onColorSelectCancel(ColorSelector sender) {
				calls.add("cancel " + Integer.toHexString(sender.getPenColor()));
			}
		});
		touch(selector, MotionEvent.ACTION_DOWN, 150);
		touch(selector, MotionEvent.ACTION_UP, 150);
		assertEquals(Color.RED, selector.getPenColor());
		touch(selector, MotionEvent.ACTION_DOWN, 10);
		touch(selector, MotionEvent.ACTION_MOVE, 550);
		assertEquals(Color.BLUE, selector.getPenColor());
		touch(selector, MotionEvent.ACTION_CANCEL, 550);
		assertEquals(Color.RED, selector.getPenColor());
		assertEquals("[change ffff0000, done ffff0000, change ff000000, change ff0000ff, cancel ffff0000]",
				calls.toString());
	}

	private static void touch(ColorSelector selector, int action, float x) {
		long t = SystemClock.uptimeMillis();
		selector.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20, 0));
	}
}
