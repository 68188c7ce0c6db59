package com.samsung.android.aliveprivacy.ui.picker.view;

import helper.FaceDbHelper;

import app.permission.PermissionActivity;

import N2.i_2;

import handler.ButtonClickHandler;

import type.ImageSuggestionType;

import Z0.q_2;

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

import app.suggestion2.ImageSuggestionTabState;
import app.suggestion2.SuggestionRepository;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util2.ApplicationUtil;
import item.ImageSelectionItem;

/**
 * Full-screen viewer for one image from the current suggestion tab, with a checkbox to select it.
 */
public class ImageViewer extends PermissionActivity {
    public static final int defaultOffset = 0;
    public ImageSuggestionTabState viewModel;
    public Uri imageUri;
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
        this.viewModel = (ImageSuggestionTabState) new i_2((ViewModelStoreOwner) this).h(ImageSuggestionTabState.class);
        Intent intent = getIntent();
        ImageSuggestionTabState imageSuggestionTabState = this.viewModel;
        SuggestionRepository suggestionRepository = SuggestionRepository.getInstance();
        imageSuggestionTabState.repository = suggestionRepository;
        imageSuggestionTabState.tab = suggestionRepository.currentTab;
        // Intent extras are read only while the context is unset. A later onCreate with the same
        // view model keeps the values held there instead of rereading the intent.
        if (imageSuggestionTabState.context == null) {
            imageSuggestionTabState.context = ApplicationUtil.getAppContext();
            imageSuggestionTabState.position = intent.getIntExtra("image_pos", 0);
            imageSuggestionTabState.size = intent.getIntExtra("selected_count", 0);
            imageSuggestionTabState.limit = intent.getIntExtra("other_selection", 0);
        }
        ImageSuggestionTabState imageSuggestionTabState2 = this.viewModel;
        ImageSuggestionType tab = imageSuggestionTabState2.tab;
        ArrayList images;
        // Tab NONE shows all images, loaded lazily the first time the list is null. Any other tab
        // shows that tab's list.
        if (tab == ImageSuggestionType.NONE) {
            SuggestionRepository repository = imageSuggestionTabState2.repository;
            if (repository.allImages == null) {
                repository.loadImages();
            }
            images = repository.allImages;
        } else {
            images = imageSuggestionTabState2.repository.getImages(tab);
        }
        this.images = images;
        this.viewModel.repository.isLoading.observe(this, new FaceDbHelper(13, this));
        // A position past the end finishes the viewer before the list is indexed. For example,
        // position 5 with 5 images closes it.
        if (this.viewModel.position < this.images.size()) {
            Uri uri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.images.get(this.viewModel.position)).source);
            this.imageUri = uri;
        } else {
            finish();
            return;
        }
        // Checkbox state comes from the item's stored flag; clicks go through ButtonClickHandler.
        this.selectCheckBox.setChecked(((ImageSelectionItem) this.images.get(this.viewModel.position)).checked);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        k(toolbar);
        j().G(true);
        j().J();
        updateToolbarTitle();
        j().E(new ColorDrawable(getResources().getColor(R.color.semiTransparentDark)));
        toolbar.bringToFront();
        loadImage(this.imageUri);
        this.rootLayout.setOnTouchListener(new ImageTouchListener(this));
        this.selectCheckBox.setOnClickListener(new ButtonClickHandler(1, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return true;
    }

    public final void loadImage(Uri uri) {
        // When the URI is not accessible, only a placeholder thumbnail is shown and the full view
        // is hidden.
        if (!ApplicationUtil.isUriAccessible(this.imageUri)) {
            this.fullImageView.setVisibility(View.INVISIBLE);
            this.thumbnailView.setVisibility(View.VISIBLE);
            M0.j_2 requestManager = M0.b_2.c(this).f(this);
            Integer placeholder = 2131230777;
            M0.i_2 requestBuilder = new M0.i_2(requestManager.a, requestManager, Drawable.class, requestManager.b);
            requestBuilder.H = placeholder;
            requestBuilder.J = true;
            // Signature from the app's version code, cached per package name
            Context context = requestBuilder.C;
            String packageName = context.getPackageName();
            ConcurrentHashMap signatures = l1.a_2.a;
            P0.d_2 signature = (P0.d_2) signatures.get(packageName);
            if (signature == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                    packageInfo = null;
                }
                // For example, versionCode 42 gives the version string "42".
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                signature = new l1.c_2(version);
                // putIfAbsent makes concurrent callers share one signature per package; a losing
                // caller adopts the stored one.
                P0.d_2 existingSignature = (P0.d_2) signatures.putIfAbsent(packageName, signature);
                if (existingSignature != null) {
                    signature = existingSignature;
                }
            }
            i1.a_2 requestOptions = (M0.i_2) requestBuilder.a((i1.c_2) new i1.c_2().p(signature)).j(76, 76);
            ((M0.i_2) requestOptions.m(Z0.j_2.b, new q_2(), true)).y(this.thumbnailView);
        } else {
            this.fullImageView.setVisibility(View.VISIBLE);
            this.thumbnailView.setVisibility(View.INVISIBLE);
            M0.i_2 requestBuilder = M0.b_2.c(this).f(this).b(uri);
            M0.a_2 transitionOptions = new M0.a_2();
            D.d_2 crossFade = new D.d_2();
            crossFade.c = 300;
            transitionOptions.c = crossFade;
            requestBuilder.G = transitionOptions;
            requestBuilder.B(0.25F);
            ((M0.i_2) ((M0.i_2) requestBuilder.g(2131230777)).e(S0.k_2.e)).y(this.fullImageView);
        }
    }

    public final void updateToolbarTitle() {
        // The title counts this viewer's selection plus selections made elsewhere. For example,
        // limit 2 and size 1 give a count of 3; a total of 0 uses the plain title.
        int i = this.viewModel.limit + this.viewModel.size;
        if (i > 0) {
            j().N(String.format(getResources().getString(R.string.move_to_secure_folder_option_selected_count), i));
        } else {
            j().M(R.string.title_smart_select);
        }
    }
}
