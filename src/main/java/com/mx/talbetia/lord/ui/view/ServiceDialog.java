/*
 * Plays a short scale pulse on a view.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ServiceDialog {

	/**
	 * Zooms the tapped view to the given scale and back.
	 */
	public static void ButtonClickZoomInAnimation(View view, float scale) {
		// Pivoting at the view's centre makes it grow evenly in every direction.
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		// One reverse repeat plays the zoom back out, so the whole effect lasts 200 ms and ends at
		// normal size.
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}
}
