/*
 * Linear layout that draws its children and then lets a CornerHelper draw over them; the helper is
 * created once in the constructor and never replaced. The rounded-corner value is stored in and
 * read from that helper.
 */
package com.samsung.android.aliveprivacy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import rounded.CornerHelper;

public class RoundedCornerLinearLayout extends LinearLayout {
	public final CornerHelper cornerHelper;

	public RoundedCornerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.cornerHelper = new CornerHelper(context, true);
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
