/*
 * Draws a horizontal row of dots. The first setVisibility call loads sizes and colour and builds a
 * stroke paint whose dash effect stamps a circle every dotPeriod along a path. setWidth sizes the
 * view and rebuilds that path as a straight line at half the strip height, covering the dots that
 * fit. onDraw strokes the path only after a non-zero width has been set.
 */
package com.samsung.android.aliveprivacy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.aliveprivacy.R;

public class TabStrip extends View {
    public float dotMargin;
    /**
     * Distance from the start of one dot to the start of the next, equal to dotSize plus
     * dotMargin.
     */
    public float dotPeriod;
    public float dotRadius;
    public float dotSize;
    public boolean initialized = false;
    public float stripHeight;
    public Paint stripPaint;
    public Path stripPath;
    public int stripWidth;
    public int stripColor;

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.stripWidth != 0) {
            canvas.drawPath(this.stripPath, this.stripPaint);
        }
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        // Paint and dimensions are set up lazily on the first visibility change
        if (!this.initialized) {
            this.initialized = true;
            Context context = getContext();
            this.dotSize = context.getResources().getDimension(R.dimen.tab_strip_dot_size);
            this.stripHeight = context.getResources().getDimension(R.dimen.tab_strip_height);
            this.dotRadius = this.dotSize / 2.0f;
            this.dotMargin = context.getResources().getDimension(R.dimen.tab_strip_dot_margin);
            this.dotPeriod = this.dotSize + this.dotMargin;
            this.stripColor = context.getResources().getColor(R.color.tab_selected, null);
            this.stripPath = new Path();
            this.stripPaint = new Paint();
            this.stripPaint.setColor(this.stripColor);
            this.stripPaint.setAntiAlias(true);
            this.stripPaint.setStrokeWidth(this.dotSize);
            this.stripPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            float radius = this.dotRadius;
            // The circle spans 0 to dotSize along the path, so each stamp starts where its period
            // starts, and ROTATE keeps it aligned with the line.
            path.addCircle(radius, 0.0f, radius, Path.Direction.CW);
            this.stripPaint.setPathEffect(new PathDashPathEffect(path, this.dotPeriod, 0.0f, PathDashPathEffect.Style.ROTATE));
        }
        super.setVisibility(visibility);
    }

    public void setWidth(int width) {
        if (width == 0) {
            return;
        }
        this.stripWidth = width;
        getLayoutParams().width = width;
        Path path = this.stripPath;
        // Before the first visibility change there is no path yet; it is set up here, so the
        // dots are laid out and drawn.
        if (path == null) {
            setVisibility(getVisibility());
            path = this.stripPath;
        }
        // With dotSize 6 and dotMargin 4 (period 10), width 95 gives 9 dots and lineEnd 90,
        // because 95 % 10 = 5 is below 6. Width 97 leaves 7, room for one more dot, so lineEnd
        // becomes 100.
        int dotCount = (int) (width / this.dotPeriod);
        // Widths under one period return here with the layout width changed but the path unchanged
        // and no layout requested.
        if (dotCount == 0) {
            return;
        }
        int lineEnd = (int) (this.dotPeriod * dotCount);
        if (((float) width) % this.dotPeriod >= this.dotSize) {
            lineEnd = (int) (dotCount * this.dotPeriod + this.dotPeriod);
        }
        path.reset();
        // For width 95 the offset is 95 - (90 - 4) = 9, so the line starts at 4.5 and the spare
        // space is split between the two ends.
        float offset = ((float) width) - (((float) lineEnd) - this.dotMargin);
        if (offset < 0.0f) {
            offset = -offset;
        }
        this.stripPath.moveTo(offset / 2.0f, this.stripHeight / 2.0f);
        this.stripPath.lineTo((float) lineEnd, this.stripHeight / 2.0f);
        requestLayout();
    }
}
