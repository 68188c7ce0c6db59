/*
 * Constraint layout whose dispatchDraw lets the children draw first and then has a CornerHelper
 * paint over the result on the same canvas. getRoundedCorners and setRoundedCorners read and write
 * the corner value held by that helper.
 */
package com.samsung.android.aliveprivacy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import rounded.CornerHelper;

public class RoundedCornerConstraintLayout extends ConstraintLayout {
	public CornerHelper cornerHelper;

	public RoundedCornerConstraintLayout(Context context, AttributeSet attrs) {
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
