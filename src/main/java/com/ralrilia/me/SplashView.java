/*
 * A view whose background is a one-shot frame animation built from numbered drawables. init must
 * run before Start, because Start uses the frameAnimation that init creates.
 */
package com.ralrilia.me;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class SplashView extends View {
	Context mContext = null;
	private AnimationDrawable frameAnimation = null;
	Drawable mBitAnimation = null;

	public SplashView(Context context) {
		// Delegates to the two-argument constructor, which already stores the context.
		this(context, null);
		mContext = context;
	}

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SplashView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void Start() {
		frameAnimation.start();
	}

	public void init() {
		frameAnimation = new AnimationDrawable();
		
		// 帧图片 logo4 到 logo30
		int length = 27;
		// i starts at 4 and 27 frames are added, so the drawables logo4 through logo30 are loaded.
		// At 90 ms each, one pass takes 2430 ms.
		int i = 4;
		int j = 0;
		for (j = 0; j < length; i++, j++) {
			// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
			// throws Resources.NotFoundException.
			int animationId = getResources().getIdentifier("logo" + i, "drawable", mContext.getPackageName());
			mBitAnimation = getResources().getDrawable(animationId);
			frameAnimation.addFrame(mBitAnimation, 90);
		}
		
		// With one-shot set, the animation stops on its last frame.
		frameAnimation.setOneShot(true);
		
		setBackgroundDrawable(frameAnimation);

	}

}
