/*
 * Listener through which a SketchPadView reports touch down, touch up and its own destruction,
 * passing itself.
 */
package com.ralrilia.me.utility.canvas.interfaces;

import android.view.MotionEvent;

import com.ralrilia.me.utility.canvas.view.SketchPadView;

public interface ISketchPadCallback {
	
	public void onTouchDown(SketchPadView sketchPadView, MotionEvent event);
	public void onTouchUp(SketchPadView sketchPadView, MotionEvent event);
	public void onDestroy(SketchPadView sketchPadView);

}
