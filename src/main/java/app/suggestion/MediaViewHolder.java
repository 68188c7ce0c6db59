/*
 * Holds the views of one grid cell and sizes both the cell layout and its thumbnail to a square
 * whose side is the screen width divided by the column count.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MediaViewHolder extends ViewHolder {
    public final CheckBox checkBox;
    public final ImageView actionButton;
    public final LinearLayout durationContainer;
    public final TextView durationText;
    public final ImageView thumbnail;

    /**
     * context must be an Activity, since the display metrics come from its window manager, and
     * columnCount must be non-zero.
     */
    public MediaViewHolder(View view, int columnCount, Context context) {
        super(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division: 1080 px over 4 columns gives 270 px cells, and 2400 px over 7 gives
        // 342 px, leaving the remainder unused.
        int cellSize = displayMetrics.widthPixels / columnCount;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131362089);
        this.thumbnail = (ImageView) view.findViewById(2131362253);
        this.checkBox = (CheckBox) view.findViewById(2131361904);
        this.actionButton = (ImageView) view.findViewById(2131361971);
        this.durationContainer = (LinearLayout) view.findViewById(2131362281);
        this.durationText = (TextView) view.findViewById(2131362280);
        constraintLayout.getLayoutParams().width = cellSize;
        constraintLayout.getLayoutParams().height = cellSize;
        this.thumbnail.getLayoutParams().width = cellSize;
        this.thumbnail.getLayoutParams().height = cellSize;
    }
}
