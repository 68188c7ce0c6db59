/*
 * Serves suggestion screens by reading and writing flags in the shared preferences behind the
 * preferences delegate, and by passing counts, tag checks and refresh checks to suggestionSource.
 * Refreshes run a RefreshTask, which writes imageSuggestions or videoSuggestions back into this
 * object and posts to imageResult or videoResult. suggestionSource and context are not set by the
 * constructor, so they must be assigned before any tag, count or refresh method runs.
 */
package app.suggestions;

import app.data.CachedSuggestions;
import app.alive.util.TaggedDelegate;
import app.welnetix.model.WelnetixEngineModel;
import app.data.AppPreferences;
import app.util.ApplicationUtil;
import app.util.FileUtil;
import app.util.MediaUris;

import app.observer.SettingsObserver;

import app.preferences.DefaultPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class SuggestionViewModel extends ViewModel {
    public static final AtomicInteger activeTaskCount = new AtomicInteger(0);
    public Context context;
    public WelnetixEngineModel suggestionSource;
    public CachedSuggestions imageSuggestions;
    public CachedSuggestions videoSuggestions;
    public SettingsObserver imageRefreshObserver;
    public SettingsObserver videoRefreshObserver;
    public final AppPreferences preferences = DefaultPreferences.getPreferences();
    /**
     * Starts false; RefreshTask mode 0 posts its result here, and mode 1 posts to videoResult.
     */
    public final MutableLiveData imageResult;
    public final MutableLiveData videoResult;
    public boolean imageBannerClosed;
    public boolean videoBannerClosed;
    /**
     * Created with no initial value, unlike the two result LiveData.
     */
    public final MutableLiveData filesMoved;
    public Long imageCheckTime;
    public Long videoCheckTime;

    public static boolean isImageServiceRunning() {
        return ApplicationUtil.isServiceRunning(RefreshSuggestionsService.class.getCanonicalName());
    }

    public static boolean isVideoServiceRunning() {
        return ApplicationUtil.isServiceRunning(RefreshVideoSuggestionsService.class.getCanonicalName());
    }

    public final boolean isNewBadgeRequired() {
        // Each preference read unwraps the delegate's target as SharedPreferences; this key
        // defaults to true when absent.
        return ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getBoolean("new_badge_required", true);
    }

    public final int getImageRefreshState() {
        // Defaults to 100 when absent, the same value resetRefreshStates writes back.
        return ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getInt("image_refresh_state", 100);
    }

    public final int getVideoRefreshState() {
        return ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getInt("video_refresh_state", 100);
    }

    public final void refreshImageSuggestions() {
        try {
            // The current suggestionSource is passed as the task's only parameter; exceptions are
            // logged by message and not rethrown.
            new RefreshTask(this, 0).execute(new WelnetixEngineModel[]{suggestionSource}).execute(new WelnetixEngineModel[0]);
        } catch (Exception e) {
            FileUtil.logDebug("SuggestionViewModel", e.getMessage());
        }
    }

    public final void refreshVideoSuggestions() {
        try {
            new RefreshTask(this, 1).execute(new WelnetixEngineModel[]{suggestionSource}).execute(new WelnetixEngineModel[0]);
        } catch (Exception e) {
            FileUtil.logDebug("SuggestionViewModel", e.getMessage());
        }
    }

    public final int getIdCardUpdateValue() {
        return ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getInt("idcard_update_value", 0);
    }

    public final int getSocialUpdateValue() {
        return ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getInt("social_update_value", 0);
    }

    public final int getTotalVideoSuggestionCount() {
        return suggestionSource.getTotalVideoSuggestionCount();
    }

    public final boolean hasIdCardTag() {
        // contains relies on equals, so the list must hold Long values; an Integer 6 would not
        // match 6L.
        return ((ArrayList) suggestionSource.getTagIds()).contains(6L);
    }

    public final boolean hasSensitiveVideoTag() {
        return ((ArrayList) suggestionSource.getVideoIds()).contains(1l);
    }

    public final boolean isImageRefreshRunning() {
        return suggestionSource.isImageRefreshRunning(context);
    }

    public final boolean hasPartyTag() {
        return ((ArrayList) suggestionSource.getTagIds()).contains(2l);
    }

    public final boolean isVideoRefreshRunning() {
        return suggestionSource.isVideoRefreshRunning(context);
    }

    public final void resetRefreshStates() {
        // A kind counts as active only when the source reports its refresh running and its service
        // is running; both states are reset to 100 only when neither kind is active.
        if ((!isImageRefreshRunning() || !isImageServiceRunning()) && (!isVideoRefreshRunning() || !isVideoServiceRunning())) {
            setImageRefreshState(100);
            setVideoRefreshState(100);
        }
    }

    public final void setImageRefreshState(int value) {
        ((SharedPreferences) ((TaggedDelegate) preferences.value).target).edit().putInt("image_refresh_state", value).apply();
    }

    public final void setVideoRefreshState(int value) {
        ((SharedPreferences) ((TaggedDelegate) preferences.value).target).edit().putInt("video_refresh_state", value).apply();
    }

    public final boolean isInLaunchCountList() {
        long appLaunchCount = ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getLong("app_launch_count", 0);
        // Counts above 40 return false without scanning MediaUris.launchCounts.
        if (appLaunchCount > 40) {
            return false;
        }
        for (long value : MediaUris.launchCounts) {
            if (value == appLaunchCount) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLaunchCountMilestone() {
        // The stored long count is narrowed to int and matched exactly; for example 10 gives true
        // and 11 gives false.
        return new ArrayList<>(Arrays.asList(1, 5, 10, 15, 25, 35, 50, 75)).contains((int) ((SharedPreferences) ((TaggedDelegate) preferences.value).target).getLong("app_launch_count", 0));
    }

    public SuggestionViewModel() {
        Context appContext = ApplicationUtil.appContext;
        // Both results start false until a RefreshTask posts to them.
        imageResult = new MutableLiveData(false);
        videoResult = new MutableLiveData(false);
        imageBannerClosed = false;
        videoBannerClosed = false;
        filesMoved = new MutableLiveData();
        // Both check times start at 0.
        imageCheckTime = 0L;
        videoCheckTime = 0L;
    }
}
