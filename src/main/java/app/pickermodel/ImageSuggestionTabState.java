/*
 * Plain ViewModel holder for one suggestion tab: its type, position, size and limit, plus a
 * context and repository reference.
 */
package app.pickermodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import model.ImageSuggestionType;

public final class ImageSuggestionTabState extends ViewModel {
    public ImageSuggestionType tab;
    public int position;
    public int size;
    public int limit;
    public Context context;
    public ImageSuggestionRepository repository;
}
