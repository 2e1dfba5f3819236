/*
 * Animates a turn about the vertical axis. Each frame blends the angle between the two degrees,
 * has a Camera turn a matrix by that angle, then shifts the matrix so the turn pivots on the
 * center point and ends offset by left and top.
 */
package com.ralrilia.me;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 绕Y轴翻转的3D动画 */
public class Rotate3d extends Animation {
	private final float mFromDegree;
	private final float mToDegree;
	private final float mLeft;
	private final float mTop;
	private final float mCenterX;
	private final float mCenterY;
	private final Camera mCamera = new Camera();

	public Rotate3d(float fromDegree, float toDegree, float left, float top,
			float centerX, float centerY) {
		mFromDegree = fromDegree;
		mToDegree = toDegree;
		mLeft = left;
		mTop = top;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend: from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
		float degrees = mFromDegree + ((mToDegree - mFromDegree) * interpolatedTime);
		Matrix matrix = t.getMatrix();
		// save and restore keep the one Camera from adding up rotations from frame to frame.
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving the center to the origin before the turn and back after it makes (centerX,
		// centerY) the pivot.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX + mLeft, mCenterY + mTop);
	}
}
