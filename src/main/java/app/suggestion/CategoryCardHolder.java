/*
 * Only carries references to one card's views and looks up none of them itself. Every view field
 * stays null until the adapter assigns it, so nothing may read them between construction and that
 * assignment.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerImageView;

/**
 * Holder for SuggestionCategoryAdapter cells of either view type. The adapter fills the view
 * fields right after construction, and clicks go through the container's listener.
 */
public final class CategoryCardHolder extends ViewHolder implements View.OnClickListener {
    public TextView titleText;
    public RoundedCornerImageView thumbnail;
    public TextView countText;
    public TextView badgeText;
    public ImageView selectedIcon;
    public ConstraintLayout container;

    /**
     * Passes the inflated row to ViewHolder, and no view lookups happen here.
     */
    public CategoryCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
    }
}
