package app.chip;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.android.material.chip.Chip;

import app.chip.d_2;

/**
 * Font-load callback whose target depends on kind: 0 casts callback to Chip, any other value casts
 * it to d_2.
 */
public final class ChipFontCallback extends q2.a_2 {

	private final void ignoreStyle(int style) {
	}
	
    public final Drawable.Callback callback;

	public final int kind;
	
    public ChipFontCallback(Drawable.Callback callback, int kind) {
    	this.kind=kind;
        this.callback = callback;
    }

    @Override
    public final void x(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
        case 0: {
            Chip chip2 = (Chip) callback;
            d_2 chipDrawable =  chip2.f_3;
            // Text is set again, from D when C0 is set or else from the current text, then the
            // chip is re-laid out and redrawn for the new typeface.
            chip2.setText(chipDrawable.C0 ? chipDrawable.D : chip2.getText());
            chip2.requestLayout();
            chip2.invalidate();
            break;
        }
        default:
            // Other kinds act only on a font that was not resolved synchronously.
            if (!fontResolvedSynchronously) {
                (( d_2) callback).z0 = true;
                (( d_2) callback).n();
                (( d_2) callback).invalidateSelf();
            }
        }
    }

    @Override
    public final void w(int i) {
        // On this path kind 0 does nothing, while other kinds mark z0 and redraw as they do for a
        // late font.
        switch (kind) {
        case 0:
            break;
        default:
            (( d_2) callback).z0 = true;
            (( d_2) callback).n();
            (( d_2) callback).invalidateSelf();
        }
    }
}
