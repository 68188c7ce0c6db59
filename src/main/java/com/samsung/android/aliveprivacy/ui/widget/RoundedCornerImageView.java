/*
 * Image view whose dispatchDraw has a CornerHelper draw on the canvas after View.draw has painted
 * the image in onDraw. The rounded-corner getter and setter pass straight through to the helper's
 * corner value.
 */
package com.samsung.android.aliveprivacy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import rounded.CornerHelper;

public class RoundedCornerImageView extends ImageView {
	public CornerHelper cornerHelper;

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (this.cornerHelper == null) {
			this.cornerHelper = new CornerHelper(context, true);
		}
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		this.cornerHelper.draw(canvas);
	}

	public int getRoundedCorners() {
		return this.cornerHelper.corners;
	}

	public void setRoundedCorners(int value) {
		this.cornerHelper.setCorners(value);
	}
}
