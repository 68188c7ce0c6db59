package app.suggestion2;

import android.content.Context;

import androidx.lifecycle.F_2;

import category.ImageSuggestionType;

/**
 * Plain holder: this class sets none of its fields.
 */
public final class ImageSuggestionTabState extends F_2 {
    public ImageSuggestionType tab;
    public int position;
    public int size;
    public int limit;
    public Context context;
    public SuggestionRepository repository;
}
