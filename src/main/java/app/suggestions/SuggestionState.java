package app.suggestions;

import androidx.lifecycle.ViewModel;

import app.preferences.DefaultPreferences;
import app.data.AppPreferences;

/**
 * Holds a launch count starting at -1 and the default app preferences instance.
 */
public final class SuggestionState extends ViewModel {
    public long launchCount = -1L;
    public final AppPreferences store = DefaultPreferences.getPreferences();
}
