/*
 * Holds state the setup screens share while the view model lives; dataSource stays null until a
 * screen assigns it.
 */
package setup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.preferences.DefaultPreferences;
import app.data.AppPreferences;
import app.welnetix.model.WelnetixEngineModel;

/**
 * Shared by the setup screens: the engine they read the scene settings from, a loading flag, and
 * the app's preferences.
 */
public final class SetupViewModel extends ViewModel {
    public WelnetixEngineModel dataSource;
    /**
     * Raw LiveData that starts as false; observers receive Boolean values.
     */
    public final MutableLiveData isLoading = new MutableLiveData(Boolean.FALSE);
    /**
     * Fetched once, when the view model is created.
     */
    public final AppPreferences settings = DefaultPreferences.getPreferences();
}
