/*
 * Shows suggestion category cards in a grid, either image cards or video cards, with the kind
 * fixed by viewType. Each bind sizes the cell as a square from the screen width and column count,
 * and loads the card's first URI through Glide, falling back to the last URI when the repository's
 * mediaChanged flag is set and the first cannot be read. It then fills in the title, count and new
 * badge, shows the selected icon for a count of 0, and routes taps on the cell to a
 * CheckBoxClickListener with code 3 for images or 4 for videos. The static imageInstance and
 * videoInstance fields hold one adapter of each kind.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionRepository;
import app.pickermodel.VideoSuggestionRepository;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import model.ImageSuggestionCard;
import model.VideoSuggestionCard;

import java.util.ArrayList;

/**
 * viewType is fixed at construction and picks the item kind. 0 binds ImageSuggestionCard into
 * CategoryCardHolder, and anything else binds VideoSuggestionCard into one. context,
 * inflater, items, columnCount and itemViewModel must be set before binding.
 */
public final class SuggestionCategoryAdapter extends Adapter {
    public static SuggestionCategoryAdapter imageInstance;
    /**
     * Must be an Activity, because bind casts it to read the window's display metrics; it is also
     * the Glide context.
     */
    public Context context;
    public androidx.lifecycle.ViewModel itemViewModel;
    /**
     * Used only to inflate cells in onCreateViewHolder.
     */
    public LayoutInflater inflater;
    public ArrayList items;
    /**
     * Must be positive: 0 makes the size division throw, and a negative value gives a nonsensical
     * size.
     */
    public int columnCount;
    public Object host;
    /**
     * 0 selects image cards and any other value selects video cards, for counting, binding and
     * holder creation.
     */
    public final int viewType;

    public static SuggestionCategoryAdapter videoInstance;

    public SuggestionCategoryAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Both view types return the items size, so items must be set and non-null.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                return this.items.size();
            }
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                CategoryCardHolder imageHolder = (CategoryCardHolder) holder;
                // The width is the default display's widthPixels, so cells follow the whole screen
                // width, not the RecyclerView's.
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int gridWidth = metrics.widthPixels;

                // Square cells: columnCount per row with 30px gaps around them
                int totalMargin = (this.columnCount + 1) * 30;
                // For example, a width of 1080 with 2 columns gives gaps of 3 * 30 = 90 and a cell
                // of (1080 - 90) / 2 = 495. Integer division floors the result, and a columnCount
                // of 0 throws.
                int itemSize = (gridWidth - totalMargin) / this.columnCount;
                // The container gets only a width, while the thumbnail gets the same width and
                // height, so the image is square.
                imageHolder.container.getLayoutParams().width = itemSize;
                RoundedCornerImageView imageView = imageHolder.thumbnail;
                imageView.getLayoutParams().width = itemSize;
                imageView.getLayoutParams().height = itemSize;

                Context appContext = this.context;
                Uri imageUri = ((ImageSuggestionCard) this.items.get(position)).firstImageUri;
                // For type 0, itemViewModel must be an ImageSuggestionViewModel. For other types
                // it must be a VideoSuggestionViewModel.
                ImageSuggestionViewModel model = (ImageSuggestionViewModel) this.itemViewModel;
                // The result is discarded; the call throws if the repository is null.
                model.repository.getClass();
                // While mediaChanged is set and the primary URI cannot be read, the item's fallback
                // URI is loaded instead.
                if (ImageSuggestionRepository.mediaChanged.get() && !ApplicationUtil.isUriReadable(imageUri)) {
                    imageUri = ((ImageSuggestionCard) this.items.get(position)).lastImageUri;
                }

                // Glide.with(context) ties the load to the Activity's lifecycle, and the
                // placeholder shows until the image arrives or if it fails.
                Glide.with(appContext).load(imageUri).placeholder(R.drawable.ic_cloud_download_gallery).clone().into(imageView);

                String title = ((ImageSuggestionCard) this.items.get(position)).title;
                imageHolder.titleText.setText(title);

                int faceCount = ((ImageSuggestionCard) this.items.get(position)).count;
                // The count is shown as a plain decimal string.
                String countStr = "" + faceCount;
                imageHolder.countText.setText(countStr);

                // The card's hasNew flag decides whether the badge is shown.
                boolean readable = ((ImageSuggestionCard) this.items.get(position)).hasNew;
                // 4 is INVISIBLE, so the badge keeps its space and the cell layout does not shift.
                int visibility = readable ? 0 : 4;
                imageHolder.badgeText.setVisibility(visibility);

                imageView.setRoundedCorners(15);
                // The selected icon shows only for items with a count of 0.
                if (((ImageSuggestionCard) this.items.get(position)).count == 0) {
                    // 0 is VISIBLE and 8 is GONE, so a hidden icon takes no space, unlike the
                    // badge.
                    imageHolder.selectedIcon.setVisibility(0);
                } else {
                    imageHolder.selectedIcon.setVisibility(8);
                }

                // The listener captures position at bind time, so it reports that index until the
                // cell is bound again.
                CheckBoxClickListener checkBoxClickListener = new CheckBoxClickListener(this, imageHolder, position, 3);
                imageHolder.container.setOnClickListener(checkBoxClickListener);
                return;
            }
            default: {
                // Mirrors the image branch, but it reads VideoSuggestionCard fields and reports
                // taps with code 4.
                CategoryCardHolder altHolder = (CategoryCardHolder) holder;
                DisplayMetrics metrics2 = new DisplayMetrics();
                ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                int gridWidth2 = metrics2.widthPixels;

                int totalMargin2 = (this.columnCount + 1) * 30;
                // For example, a width of 1440 with 3 columns gives gaps of 4 * 30 = 120 and a
                // cell of (1440 - 120) / 3 = 440.
                int itemSize2 = (gridWidth2 - totalMargin2) / this.columnCount;
                altHolder.container.getLayoutParams().width = itemSize2;
                RoundedCornerImageView imageView2 = altHolder.thumbnail;
                imageView2.getLayoutParams().width = itemSize2;
                imageView2.getLayoutParams().height = itemSize2;

                Context appContext2 = this.context;
                Uri imageUri2 = ((VideoSuggestionCard) this.items.get(position)).firstUri;
                // For this branch itemViewModel must be a VideoSuggestionViewModel, or the cast
                // throws.
                VideoSuggestionViewModel model2 = (VideoSuggestionViewModel) this.itemViewModel;
                model2.repository.getClass();
                // Same fallback as type 0, but gated by VideoSuggestionRepository.mediaChanged.
                if (VideoSuggestionRepository.mediaChanged.get() && !ApplicationUtil.isUriReadable(imageUri2)) {
                    // lastUri is loaded without checking whether it can be read.
                    imageUri2 = ((VideoSuggestionCard) this.items.get(position)).lastUri;
                }

                Glide.with(appContext2).load(imageUri2).placeholder(R.drawable.ic_cloud_download_gallery).clone().into(imageView2);

                String title2 = ((VideoSuggestionCard) this.items.get(position)).title;
                altHolder.titleText.setText(title2);

                int faceCount2 = ((VideoSuggestionCard) this.items.get(position)).count;
                String countStr2 = "" + faceCount2;
                altHolder.countText.setText(countStr2);

                boolean readable2 = ((VideoSuggestionCard) this.items.get(position)).hasNewVideos;
                // hasNewVideos shows the badge, and otherwise it is INVISIBLE so the layout keeps
                // its space.
                int visibility2 = readable2 ? 0 : 4;
                altHolder.badgeText.setVisibility(visibility2);

                imageView2.setRoundedCorners(15);
                if (((VideoSuggestionCard) this.items.get(position)).count == 0) {
                    altHolder.selectedIcon.setVisibility(0);
                } else {
                    altHolder.selectedIcon.setVisibility(8);
                }

                // The listener keeps the bind-time position until the cell is bound again.
                CheckBoxClickListener checkBoxClickListener2 = new CheckBoxClickListener(this, altHolder, position, 4);
                altHolder.container.setOnClickListener(checkBoxClickListener2);
                return;
            }
        }
    }

    /**
     * The viewType argument is ignored and the field decides the holder class. Both branches
     * inflate the same layout.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                // All six views are looked up once per holder, so binding never searches the view
                // tree; the layout must contain each id, or binding throws on a null field.
                View layout = this.inflater.inflate(R.layout.enroll_select_image_list_item, parent, false);
                CategoryCardHolder holder = new CategoryCardHolder(layout);
                holder.thumbnail = (RoundedCornerImageView) layout.findViewById(R.id.image_thumbnail);
                holder.titleText = (TextView) layout.findViewById(R.id.image_title);
                holder.countText = (TextView) layout.findViewById(R.id.face_count);
                holder.badgeText = (TextView) layout.findViewById(R.id.badge);
                holder.selectedIcon = (ImageView) layout.findViewById(R.id.selected_item);
                holder.container = (ConstraintLayout) layout.findViewById(R.id.thumbnail_container);
                return holder;
            }
            default: {
                // Same layout and lookups as type 0; only the adapter's viewType decides which
                // branch runs.
                View layout2 = this.inflater.inflate(R.layout.enroll_select_image_list_item, parent, false);
                CategoryCardHolder altHolder = new CategoryCardHolder(layout2);
                altHolder.thumbnail = (RoundedCornerImageView) layout2.findViewById(R.id.image_thumbnail);
                altHolder.titleText = (TextView) layout2.findViewById(R.id.image_title);
                altHolder.countText = (TextView) layout2.findViewById(R.id.face_count);
                altHolder.badgeText = (TextView) layout2.findViewById(R.id.badge);
                altHolder.selectedIcon = (ImageView) layout2.findViewById(R.id.selected_item);
                altHolder.container = (ConstraintLayout) layout2.findViewById(R.id.thumbnail_container);
                return altHolder;
            }
        }
    }
}
