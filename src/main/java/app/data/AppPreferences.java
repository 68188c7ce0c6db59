/*
 * One class that plays many unrelated roles, chosen by the integer kind, with value holding the
 * object that role works on. Each method casts value to the type it needs, so calling a method
 * meant for one role on an instance built for another fails with a ClassCastException;
 * getBooleanPreference is the only method that catches that. The preference getters and setters
 * reach a SharedPreferences through a TaggedDelegate's target and write with apply(). Other
 * methods serve as fetcher and model-loader factories, a LiveData observer, a menu presenter
 * callback, a reflective no-argument constructor call and the start of a service connection.
 * LibraryVersionFactory fills the static instance lazily.
 */
package app.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.ca;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;

import app.alive.util.TaggedDelegate;
import dispatch.DispatchCallback;
import network.NetworkConfig;
import app.reflect.invoke.ValueResolver;
import app.suggestion.SuggestionCategoryAdapter;
import app.suggestion.SuggestedVideosFragment;
import app.suggestion.ImageCategoriesFragment;
import app.suggestion.SuggestedVideosAdapter;
import app.suggestion.VideoGridFragment;
import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.VideoSuggestionRepository;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import format.FormatConfig;
import format.FormatHolder;
import format.FormatProvider;

import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

import app.compat.CompatDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import component.ComponentCallback;

import services.ConnectParams;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import client.ClientConnection;
import client.ConnectRequest;
import client.ConnectionListener;
import client.ResultHolder;
import client.ServiceBroker;
import client.ServiceCallback;

import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;

import model.ImageSuggestionType;
import model.VideoSuggestionCategory;

import analytics.TaggedCallback;

public final class AppPreferences implements ValueResolver, ComponentCallback, UriLoader.LocalUriFetcherFactory, AssetUriLoader.AssetFetcherFactory,
        ModelLoaderFactory, Observer, MenuPresenter.Callback {
    /**
     * Volatile so that the double-checked locking in LibraryVersionFactory never sees a half-built
     * instance.
     */
    public static volatile AppPreferences instance;
    public static AppPreferences sharedInstance;
    // Selects which role this instance plays and what "value" holds
    public final int kind;
    /**
     * Not final and not checked against kind, so its runtime type is only known from how the
     * instance was built; kind 4 leaves it null.
     */
    public Object value;

    /**
     * Stores kind and value as given; the caller must pair a kind with a value of the type the
     * intended methods cast to.
     */
    public AppPreferences(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds kind 23, whose value is a SharedPreferences or null; a null remote context and any
     * Throwable both end with null, which getBooleanPreference then reads as false for every key.
     */
    public AppPreferences(Context context) {
        this.kind = 23;
        SharedPreferences preferences;
        try {
            Context resolvedContext =
                    GooglePlayServicesUtilLight.getRemoteContext(context);
            if (resolvedContext == null) {
                preferences = null;
            } else {
                // Mode 0 is Context.MODE_PRIVATE.
                preferences =
                        resolvedContext.getSharedPreferences("google_ads_flags", 0);
            }
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", th);
            preferences = null;
        }
        this.value = preferences;
    }

    /**
     * Kind 22 stores a new ca built from the logger's defaultValue_number, which must itself be a
     * ca or the cast throws.
     */
    public AppPreferences(TaggedCallback logger) {
        this.kind = 22;
        this.value = new ca((ca) logger.defaultValue_number);
    }

    public AppPreferences(int kind) {
        this.kind = kind;
        switch (kind) {
            // Returns before any assignment, so value keeps its default of null.
            case 4:
                return;
            case 17:
                this.value = null;
                return;
            case 18:
                this.value = new ArrayList();
                return;
            // Kind 21 keeps a bare Object as value and creates a Handler on the main looper whose
            // DispatchCallback, tagged 2, refers back to this instance.
            case 21:
                Object obj = new Object();
                this.value = obj;
                Looper looper = Looper.getMainLooper();
                Handler.Callback callback = new DispatchCallback(2, this);
                new Handler(looper, callback);
                return;
            // Every other kind, including the kind 0 built by LibraryVersionFactory, starts with
            // an empty HashSet.
            default:
                this.value = new HashSet();
                return;
        }
    }

    /**
     * value must be a FragmentHostCallback; a new FragmentController is created on every call and
     * only used to mark state as not saved.
     */
    public void resetFragmentManager() {
        FragmentController.createController((FragmentHostCallback) this.value).noteStateNotSaved();
    }

    /**
     * Closing is handed to the CompatDelegate held in value.
     */
    @Override
    public void onCloseMenu(MenuBuilder menuModel, boolean allMenusAreClosing) {
        ((CompatDelegate) this.value).dismissMenu(menuModel);
    }

    /**
     * Ignores value and kind, so this works on an instance of any kind.
     */
    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return new StreamAssetPathFetcher(assetManager, assetPath);
    }

    /**
     * The cast sits inside the try, so a value of the wrong type, a null value, a missing key and
     * a read failure all yield false, the last two cases after a warning.
     */
    public boolean getBooleanPreference(String key) {
        try {
            SharedPreferences sharedPreferences = (SharedPreferences) this.value;
            if (sharedPreferences == null) {
                return false;
            }
            return sharedPreferences.getBoolean(key, false);
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", th);
            return false;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuModel) {
        // The window callback can be null; the submenu still counts as handled and true is
        // returned either way.
        Window.Callback callback = ((CompatDelegate) this.value).window.getCallback();
        if (callback == null) {
            return true;
        }
        // The menu is reported as opened under the support action bar feature id.
        callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuModel);
        return true;
    }

    @Override
    public DataFetcher build(Uri uri) {
        // value must be a ContentResolver; UriLoader instances built by
        // build(MultiModelLoaderFactory) call back into this method.
        return new AssetFileDescriptorLocalUriFetcher((ContentResolver) this.value, uri);
    }

    /**
     * For sceneId 42 the key is scene_identifier_selected_value_42; the default is true, so a
     * scene with no stored entry counts as selected.
     */
    public boolean isSceneSelected(long sceneId) {
        TaggedDelegate delegate = (TaggedDelegate)this.value;
        String key = "scene_identifier_selected_value_" + sceneId;
        SharedPreferences sp = (SharedPreferences)delegate.target;
        return sp.getBoolean(key, true);
    }

    /**
     * Reads true until something stores false under initial_set_up.
     */
    public boolean isInitialSetUp() {
        return ((SharedPreferences) ((TaggedDelegate) this.value).target).getBoolean("initial_set_up", true);
    }

    public boolean hasNewImages(ImageSuggestionType imageSuggestionType) {
        TaggedDelegate delegate = (TaggedDelegate) this.value;
        // The type's string form is appended with no separator, so the key is new_images_available
        // followed directly by that text; setHasNewImages builds the same key.
        String key = "new_images_available" + imageSuggestionType;
        SharedPreferences sp = (SharedPreferences) delegate.target;
        // Defaults to false when nothing was stored for that type.
        boolean hasNew = sp.getBoolean(key, false);
        Log.d("SharedPreferenceDataSource", "Tab type = " + imageSuggestionType + " has new image : " + hasNew);
        return hasNew;
    }

    public boolean areNotificationsScheduled() {
        return ((SharedPreferences) ((TaggedDelegate) this.value).target).getBoolean("scheduled_notifications", false);
    }

    public long getLastNotificationsScheduled() {
        // Returns -1 when no time was ever stored.
        return ((SharedPreferences) ((TaggedDelegate) this.value).target).getLong("last_notifications_scheduled", -1);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a getter
     * called right after sees the new value.
     */
    public void setNotificationsScheduled(boolean scheduled) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putBoolean("scheduled_notifications", scheduled).apply();
    }

    public void setLastNotificationsScheduled(long time) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putLong("last_notifications_scheduled", time).apply();
    }

    public void setAppLaunchCount(long count) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putLong("app_launch_count", count).apply();
    }

    @Override
    public Object createFormatProvider() {
        // value must be a FormatHolder; its config and network fields are cast and passed into a
        // new FormatProvider on every call.
        FormatHolder formatHolder = (FormatHolder) this.value;
        return new FormatProvider((FormatConfig) formatHolder.config, (NetworkConfig) formatHolder.network);
    }

    @Override
    public Object resolve() {
        // value must be a Constructor that takes no arguments.
        Constructor constructor = (Constructor)this.value;
        String message;
        try {
            // A null argument array is accepted as an empty one, so only no-argument constructors
            // work here.
            return constructor.newInstance((Object[])null);
        } catch (InstantiationException e) {
            message = String.valueOf(constructor);
            throw new RuntimeException("Failed to invoke " + message + " with no args", e);
        } catch (InvocationTargetException e) {
            // The exception thrown inside the constructor is unwrapped, so the RuntimeException's
            // cause is that exception and not the reflective wrapper.
            Throwable targetException = e.getTargetException();
            message = String.valueOf(constructor);
            throw new RuntimeException("Failed to invoke " + message + " with no args", targetException);
        } catch (IllegalAccessException e) {
            // Access failure becomes an AssertionError rather than a RuntimeException; any other
            // reflective exception, such as IllegalArgumentException, propagates unwrapped.
            throw new AssertionError(e);
        }
    }

    /**
     * Uses the same key scheme as hasNewImages, so a value set here is what that getter later
     * reads for the same type.
     */
    public void setHasNewImages(ImageSuggestionType imageSuggestionType, boolean hasNew) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putBoolean("new_images_available" + imageSuggestionType, hasNew).apply();
        Log.d("SharedPreferenceDataSource", "Tab type = " + imageSuggestionType + " set new image : " + hasNew);
    }

    /**
     * index is a position among attached child views; with no child there, clean-up is skipped but
     * removeViewAt still runs.
     */
    public void removeItemView(int index) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        View findViewByPosition = recyclerView.getChildAt(index);
        if (findViewByPosition != null) {
            findViewByPosition.clearAnimation();
        }
        // Runs whether or not a child was found at index.
        recyclerView.removeViewAt(index);
    }

    /**
     * Kind 7 expects an AssetManager, kind 8 Resources; every other kind gets a UriLoader over
     * this instance.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory modelLoaderRegistry) {
        int i = this.kind;
        if (i == 7) {
            AssetManager assetManager = (AssetManager) this.value;
            return new AssetUriLoader(assetManager, this);
        } else if (i != 8) {
            // The UriLoader gets this instance as its fetcher factory, so its fetchers come from
            // build(Uri) and need a ContentResolver in value.
            return new UriLoader(this);
        } else {
            // Kind 8 asks the registry for a Uri to AssetFileDescriptor loader, which
            // ResourceLoader uses once it has turned a resource id into a Uri.
            ModelLoader loader = modelLoaderRegistry.build(Uri.class, AssetFileDescriptor.class);
            Resources resources = (Resources) this.value;
            return new ResourceLoader(resources, loader);
        }
    }

    @Override
    public void teardown() {
    }

    public void setHasNewVideos(VideoSuggestionCategory videoSuggestionCategory, boolean z) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putBoolean("new_videos_available" + videoSuggestionCategory, z).apply();
        Log.d("SharedPreferenceDataSource", "Tab type = " + videoSuggestionCategory + " set new video : " + z);
    }

    /**
     * Kind 10 expects a VideoGridFragment, 11 an ImageSuggestionActivity, 13 a
     * ImageCategoriesFragment, any other kind a SuggestedVideosFragment; obj must match each
     * branch's cast.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 10:
                Boolean bool = (Boolean) obj;
                FileUtil.logError("h", "imageDataChanged- onchange");
                VideoGridFragment videoGridFragment = (VideoGridFragment) this.value;
                VideoSuggestionRepository repository = videoGridFragment.repository;
                // Videos are loaded on demand when the repository has none yet, so updateItems
                // gets the loaded list.
                if (repository.allVideos == null) {
                    repository.refreshData();
                }
                videoGridFragment.updateItems(repository.allVideos);
                return;
            case 11:
                if (((Boolean) obj).booleanValue()) {
                    ((ImageSuggestionActivity) this.value).suggestedLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((ImageSuggestionActivity) this.value).suggestedLayout.setVisibility(View.GONE);
                    return;
                }
            case 13:
                ArrayList items = (ArrayList) obj;
                FileUtil.logDebug("z", "getTabAdapterData - onChanged");
                ImageCategoriesFragment imageCategoriesFragment = (ImageCategoriesFragment) this.value;
                SuggestionCategoryAdapter adapter = imageCategoriesFragment.adapter;
                FragmentActivity fragmentActivity = imageCategoriesFragment.activity;
                // Portrait gives 2 columns and landscape 4.
                int columnCount = ApplicationUtil.isPortrait(fragmentActivity) ? 2 : 4;
                ImageSuggestionViewModel imageSuggestionViewModel = imageCategoriesFragment.viewModel;
                adapter.inflater = LayoutInflater.from(fragmentActivity);
                adapter.context = fragmentActivity;
                adapter.items = items;
                adapter.columnCount = columnCount;
                adapter.itemViewModel = imageSuggestionViewModel;
                // Adapter fields are all set before the empty state is updated and the adapter is
                // told to redraw.
                imageCategoriesFragment.updateEmptyState();
                imageCategoriesFragment.adapter.notifyDataSetChanged();
                return;
            default:
                ArrayList newItems = (ArrayList) obj;
                FileUtil.logDebug("B", "getTabAdapterData - onChanged");
                SuggestedVideosFragment suggestedVideosFragment = (SuggestedVideosFragment) this.value;
                SuggestedVideosAdapter suggestedVideosAdapter = suggestedVideosFragment.adapter;
                // With no adapter, or one showing no items, the fragment does a full refresh
                // instead of the steps below.
                if (suggestedVideosAdapter == null || suggestedVideosAdapter.items.size() == 0) {
                    suggestedVideosFragment.refreshContent();
                    return;
                }
                // The list passed into onChanged is not used here; items are fetched again from
                // the view model.
                suggestedVideosFragment.items = suggestedVideosFragment.viewModel.getVideosForTab();
                suggestedVideosFragment.showItems(suggestedVideosFragment.items);
                ArrayList shownItems = suggestedVideosFragment.items;
                // Null or empty results hide the result layout and show the empty view; otherwise
                // the reverse.
                if (shownItems == null || shownItems.isEmpty()) {
                    suggestedVideosFragment.resultLayout.setVisibility(View.GONE);
                    suggestedVideosFragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                suggestedVideosFragment.resultLayout.setVisibility(View.VISIBLE);
                suggestedVideosFragment.emptyView.setVisibility(View.GONE);
                return;
        }
    }

    public void setIdCardUpdateValue(int updateValue) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putInt("idcard_update_value", updateValue).apply();
    }

    /**
     * Key is the prefix plus tagId, e.g. tagId = 7 stores time under tag_analysed_time_7.
     */
    public void setTagAnalysedTime(long tagId, long time) {
        ((SharedPreferences) ((TaggedDelegate) this.value).target).edit().putLong("tag_analysed_time_" + tagId, time).apply();
    }

    /**
     * Mode 0 sends a service request through the ClientConnection held in value; any other mode
     * only forwards connectParams to its connectionListener when one is set.
     */
    public void connectToService(ConnectParams connectParams) {
        if (connectParams.mode == 0) {
            ClientConnection clientConnection = (ClientConnection) this.value;
            // No scopes are requested, so the scopes array below has length 0.
            Collection set = Collections.EMPTY_SET;
            Bundle bundle = new Bundle();
            boolean z = false;
            int clientArgs = clientConnection.clientArgs;
            ConnectRequest connectRequest = new ConnectRequest(clientArgs);
            connectRequest.packageName = clientConnection.context.getPackageName();
            connectRequest.extras = bundle;
            if (set != null) {
                connectRequest.scopes = (Scope[]) set.toArray((Scope[]) new Scope[set.size()]);
            }
            // Client and feature versions are both set to DEFAULT_FEATURES.
            connectRequest.clientVersion = ClientConnection.DEFAULT_FEATURES;
            connectRequest.featureVersion = ClientConnection.DEFAULT_FEATURES;
            try {
                if (z) {
                    throw new DeadObjectException();
                }
                // The broker is read and called while holding the connection lock; a null broker
                // is only logged.
                synchronized (clientConnection.lock) {
                    ServiceBroker serviceBroker = clientConnection.serviceBroker;
                    if (serviceBroker != null) {
                        // The current connectionCounter value is captured into the callback, as it
                        // is into both failure messages below.
                        serviceBroker.getService(new ServiceCallback(clientConnection, clientConnection.connectionCounter.get()), connectRequest);
                    } else {
                        Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                    }
                }
            } catch (DeadObjectException e) {
                Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
                Handler handler = clientConnection.handler;
                // A dead broker posts message 6 with arg1 set to the captured counter and arg2 set
                // to 1.
                handler.sendMessage(handler.obtainMessage(6, clientConnection.connectionCounter.get(), 1));
            } catch (SecurityException e) {
                // Caught first so that a SecurityException, which is a RuntimeException, is
                // rethrown and not turned into a failure message by the next clause.
                throw e;
            } catch (RemoteException | RuntimeException e) {
                Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
                int counter = clientConnection.connectionCounter.get();
                // Other failures post message 1 carrying a ResultHolder with code 8, the captured
                // counter as arg1 and -1 as arg2.
                ResultHolder resultHolder = new ResultHolder(clientConnection, 8, null, null);
                Handler handler2 = clientConnection.handler;
                handler2.sendMessage(handler2.obtainMessage(1, counter, -1, resultHolder));
            }
        } else {
            ConnectionListener connectionListener = ((ClientConnection) this.value).connectionListener;
            if (connectionListener != null) {
                connectionListener.notifyResult(connectParams);
            }
        }
    }
}
