package app.chip;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.android.material.chip.Chip;

import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Font-load callback whose target depends on kind: 0 casts callback to Chip, any other value casts
 * it to ChipDrawable.
 */
public final class ChipFontCallback extends TextAppearanceFontCallback {

	private final void ignoreStyle(int style) {
	}
	
    public final Drawable.Callback callback;

	public final int kind;
	
    public ChipFontCallback(Drawable.Callback callback, int kind) {
    	this.kind=kind;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
        case 0: {
            Chip chip2 = (Chip) callback;
            // Text is set again from the chip's own text (its drawable leaves the text to the
            // chip), then the chip is re-laid out and redrawn for the new typeface.
            chip2.setText(chip2.getText());
            chip2.requestLayout();
            chip2.invalidate();
            break;
        }
        default:
            // Other kinds act only on a font that was not resolved synchronously.
            if (!fontResolvedSynchronously) {
                ((ChipDrawable) callback).onTextSizeChange();
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On this path kind 0 does nothing, while other kinds re-measure and redraw as they do for a
        // late font.
        switch (kind) {
        case 0:
            break;
        default:
            ((ChipDrawable) callback).onTextSizeChange();
        }
    }
}
