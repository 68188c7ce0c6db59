/*
 * A checkbox that keeps its own copy of the change listener, so code can change the state without
 * firing it.
 */
package com.samsung.android.aliveprivacy.ui.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.util.FileUtil;

public class Checkbox extends AppCompatCheckBox {
    /**
     * The listener last given to setOnCheckedChangeListener. setCheckedWithoutListener reinstalls
     * it after the silent change.
     */
    public CompoundButton.OnCheckedChangeListener listener;

    public Checkbox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Changes the checked state without notifying the listener
    public final void setCheckedWithoutListener(boolean checked) {
        FileUtil.logger.info("Checkbox", "SET checked - by code");
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(this.listener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Storing the listener before passing it on is what lets the silent setter restore it
        // afterwards.
        this.listener = onCheckedChangeListener;
        super.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
