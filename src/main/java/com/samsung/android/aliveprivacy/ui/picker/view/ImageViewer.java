/*
 * Shows one image full screen from the picker's current list, with a checkbox for its selection
 * and a toolbar title that counts selections. onCreate restores state from an
 * ImageSuggestionTabState view model and picks the list for the repository's current tab. It then
 * checks the position against that list, sets up the toolbar, loads the image with Glide and
 * attaches the touch and checkbox handlers. Intent extras are copied into the view model only when
 * the view model is new.
 */
package com.samsung.android.aliveprivacy.ui.picker.view;

import app.face.FaceDbHelper;

import app.permission.PermissionActivity;

import androidx.lifecycle.ViewModelProvider;

import handler.ButtonClickHandler;

import model.ImageSuggestionType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.suggestion.ImageTouchListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStoreOwner;

import com.samsung.android.aliveprivacy.R;

import app.pickermodel.ImageSuggestionTabState;
import app.pickermodel.ImageSuggestionRepository;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util.ApplicationUtil;
import model.ImageSelectionItem;

public class ImageViewer extends PermissionActivity {
    public static final int defaultOffset = 0;
    /**
     * Holds the position, counts and repository; ViewModelProvider keeps it across configuration
     * changes.
     */
    public ImageSuggestionTabState viewModel;
    public Uri imageUri;
    /**
     * The list that the position indexes into: allImages for tab NONE, otherwise the repository's
     * images for that tab.
     */
    public ArrayList images;
    public CheckBox selectCheckBox;
    public ImageView fullImageView;
    public ConstraintLayout rootLayout;
    public ImageView thumbnailView;

    @Override
    public final String logTag() {
        return "ImageViewer";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.Theme_ImageViewer);
        setContentView(R.layout.activity_viewer);
        this.fullImageView = (ImageView) findViewById(R.id.full_image_view);
        this.thumbnailView = (ImageView) findViewById(R.id.thumbnail_view);
        this.rootLayout = (ConstraintLayout) findViewById(R.id.viewer_layout);
        this.selectCheckBox = (CheckBox) findViewById(R.id.select_checkbox);
        this.viewModel = (ImageSuggestionTabState) new ViewModelProvider((ViewModelStoreOwner) this).get(ImageSuggestionTabState.class);
        Intent intent = getIntent();
        ImageSuggestionTabState imageSuggestionTabState = this.viewModel;
        // The repository and tab are reassigned on every onCreate, so a recreated viewer follows
        // whatever tab the repository holds at that moment.
        ImageSuggestionRepository suggestionRepository = ImageSuggestionRepository.getInstance();
        imageSuggestionTabState.repository = suggestionRepository;
        imageSuggestionTabState.tab = suggestionRepository.currentTab;
        // context is null only in a new view model, so the extras are read just once. After
        // rotation the stored position and counts are kept rather than reset from the intent.
        // Missing extras default to 0.
        if (imageSuggestionTabState.context == null) {
            imageSuggestionTabState.context = ApplicationUtil.getAppContext();
            imageSuggestionTabState.position = intent.getIntExtra("image_pos", 0);
            imageSuggestionTabState.size = intent.getIntExtra("selected_count", 0);
            imageSuggestionTabState.limit = intent.getIntExtra("other_selection", 0);
        }
        ImageSuggestionTabState imageSuggestionTabState2 = this.viewModel;
        ImageSuggestionType tab = imageSuggestionTabState2.tab;
        ArrayList images;
        if (tab == ImageSuggestionType.NONE) {
            ImageSuggestionRepository repository = imageSuggestionTabState2.repository;
            // allImages is built on demand the first time it is found null.
            if (repository.allImages == null) {
                repository.refreshData();
            }
            images = repository.allImages;
        } else {
            images = imageSuggestionTabState2.repository.getTabImages(tab);
        }
        this.images = images;
        // Observes the repository's listChanged for this activity's lifecycle.
        this.viewModel.repository.listChanged.observe(this, new FaceDbHelper(13, this));
        // A position at or past the end, such as 5 in a 5-item list, closes the viewer before any
        // toolbar or image setup. The return keeps the rest of onCreate from indexing the list.
        if (this.viewModel.position < this.images.size()) {
            Uri uri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.images.get(this.viewModel.position)).id);
            this.imageUri = uri;
        } else {
            finish();
            return;
        }
        // The checkbox starts from the item's stored selected flag; its click handler is attached
        // only at the end of onCreate.
        this.selectCheckBox.setChecked(((ImageSelectionItem) this.images.get(this.viewModel.position)).selected);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar calls below depend on this toolbar being installed first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        updateToolbarTitle();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.semiTransparentDark)));
        // Raises the toolbar above the image in its parent, so its semi-transparent bar stays
        // drawn over the full-screen picture.
        toolbar.bringToFront();
        loadImage(this.imageUri);
        this.rootLayout.setOnTouchListener(new ImageTouchListener(this));
        this.selectCheckBox.setOnClickListener(new ButtonClickHandler(1, this));
    }

    /**
     * Every item is consumed; only up does anything, and it goes back.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Readability is tested on the imageUri field. If the test fails, the full view is hidden and
     * the placeholder is drawn at 76 by 76 pixels, centered, in thumbnailView.
     */
    public final void loadImage(Uri uri) {
        if (!ApplicationUtil.isUriReadable(this.imageUri)) {
            this.fullImageView.setVisibility(View.INVISIBLE);
            this.thumbnailView.setVisibility(View.VISIBLE);
            RequestManager requestManager = Glide.with(this);
            Integer placeholder = R.drawable.viewer_image_placeholder;
            RequestBuilder<Drawable> requestBuilder = requestManager.load(placeholder);
            BaseRequestOptions requestOptions = requestBuilder.override(76, 76);
            ((RequestBuilder) requestOptions.centerInside()).into(this.thumbnailView);
        } else {
            this.fullImageView.setVisibility(View.VISIBLE);
            this.thumbnailView.setVisibility(View.INVISIBLE);
            // A readable image loads with a 300 ms cross-fade and a quarter-size thumbnail request
            // shown first. The placeholder appears on error, and Glide chooses the disk cache
            // strategy automatically.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(uri);
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            DrawableCrossFadeFactory.Builder crossFade = new DrawableCrossFadeFactory.Builder(300);
            transitionOptions.crossFade(crossFade);
            requestBuilder.transition(transitionOptions);
            requestBuilder.thumbnail(0.25F);
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(R.drawable.viewer_image_placeholder)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(this.fullImageView);
        }
    }

    /**
     * The count is limit plus size, taken from the extras other_selection and selected_count. For
     * example, 2 and 3 give a title formatted with 5, while a total of 0 falls back to the default
     * title.
     */
    public final void updateToolbarTitle() {
        int count = this.viewModel.limit + this.viewModel.size;
        if (count > 0) {
            getSupportActionBar().setTitle(String.format(getResources().getString(R.string.move_to_secure_folder_option_selected_count), count));
        } else {
            getSupportActionBar().setTitle(R.string.title_smart_select);
        }
    }
}
