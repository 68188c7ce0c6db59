// Stand-in for the rounded-corner helper of Samsung's fork of AndroidX (SESL), which no registry
// serves. draw() paints the area outside each chosen rounded corner in the theme's background
// color, over whatever was drawn before.
package rounded;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class CornerHelper {
    private static final int TOP_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 8;

    /** Bit set of the rounded corners; 15 is all four. */
    public int corners = TOP_LEFT | TOP_RIGHT | BOTTOM_LEFT | BOTTOM_RIGHT;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect bounds = new Rect();
    private final RectF oval = new RectF();

    /**
     * The flag is a SESL option that makes no difference here.
     */
    public CornerHelper(Context context, boolean flag) {
        this.radius = 26 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        this.paint.setColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
    }

    public void setCorners(int corners) {
        this.corners = corners & 15;
    }

    public void draw(Canvas canvas) {
        canvas.getClipBounds(this.bounds);
        float l = this.bounds.left, t = this.bounds.top, r = this.bounds.right, b = this.bounds.bottom;
        float d = Math.min(this.radius, Math.min(r - l, b - t) / 2);
        if (d <= 0) {
            return;
        }
        if ((this.corners & TOP_LEFT) != 0) {
            drawCorner(canvas, l, t, l + 2 * d, t + 2 * d, 180, l, t);
        }
        if ((this.corners & TOP_RIGHT) != 0) {
            drawCorner(canvas, r - 2 * d, t, r, t + 2 * d, 270, r, t);
        }
        if ((this.corners & BOTTOM_LEFT) != 0) {
            drawCorner(canvas, l, b - 2 * d, l + 2 * d, b, 90, l, b);
        }
        if ((this.corners & BOTTOM_RIGHT) != 0) {
            drawCorner(canvas, r - 2 * d, b - 2 * d, r, b, 0, r, b);
        }
    }

    /** Fills the region between the corner point (x, y) and the quarter arc of the oval. */
    private void drawCorner(Canvas canvas, float ol, float ot, float or, float ob, float startAngle, float x, float y) {
        this.path.reset();
        this.path.moveTo(x, y);
        this.oval.set(ol, ot, or, ob);
        this.path.arcTo(this.oval, startAngle, 90);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }
}
