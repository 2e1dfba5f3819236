/*
 * Drawing tool fed touch coordinates, which paints onto a Canvas and can be cleared.
 */
package com.ralrilia.me.utility.canvas.interfaces;

import android.graphics.Canvas;

public interface ISketchPadTool {
	
	public void touchDown(float x, float y);
	public void touchMove(float x, float y);
	public void touchUp(float x, float y);
	
	public void draw(Canvas canvas);
	public boolean hasDraw();
	
	public void cleanAll();
}
