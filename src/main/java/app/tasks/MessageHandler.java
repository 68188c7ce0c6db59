/*
 * Dispatches Handler messages to a receiver chosen by mode, with target holding that receiver.
 * Modes 0 and 1 forward message 1 to a release or action callback. Modes 3 and 4 stop a
 * suggestions-refresh service on any message, and mode 5 routes dialog button clicks and
 * dismissals. Any other mode treats target as a WorkerService and handles its analytics messages:
 * storing status values in shared preferences, sending events and screen views through
 * AnalyticsLogger, or setting up analytics. Arrow cases do not fall through, so each mode runs
 * only its own branch.
 */
package app.tasks;

import app.action.ActionListener;
import app.analytics.AnalyticsLogger;
import app.analytics.AnalyticsUtils;
import app.json.JsonUtils;
import app.media.cache.TaggedHolder;
import app.util.FileUtil;

import android.content.ComponentCallbacks;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;
import com.samsung.android.aliveprivacy.utils.logging.WorkerService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class MessageHandler extends Handler {
    // selects how handleMessage treats the target
    public final int mode;
    /**
     * The required type depends on mode: a ReleaseListener for 0, an ActionListener for 1, the
     * refresh service for 3 or 4, a WeakReference to the dialog for 5, and a WorkerService for any
     * other mode. A mismatched type fails with ClassCastException when a message arrives.
     */
    public Object target;

    /**
     * Mode 5 with no target, bound to the calling thread's Looper; target has to be set before a
     * button message arrives.
     */
    public MessageHandler() {
        mode = 5;
    }

    /**
     * Bound to the calling thread's Looper; the parameter type only limits which targets this
     * constructor accepts.
     */
    public MessageHandler(ComponentCallbacks target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * handleMessage runs on the given looper's thread rather than on the constructing thread's.
     */
    public MessageHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;

    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0 -> {
                // Only message 1 reaches the listener; other codes are dropped, here and in mode
                // 1.
                if (message.what == 1) {
                    ((ReleaseListener) this.target).onRelease();
                }
            }
            case 1 -> {
                if (message.what == 1) {
                    ((ActionListener) this.target).onAction();
                }
            }
            case 3 -> {
                super.handleMessage(message);
                // Any message, whatever its what, stops the service. The static suppressRefresh
                // flag is raised first, then the service stops itself and shows a short toast
                // through the application context.
                RefreshSuggestionsService.suppressRefresh = true;
                RefreshSuggestionsService refreshSuggestionsService = (RefreshSuggestionsService) this.target;
                refreshSuggestionsService.stopSelf();
                Toast.makeText(refreshSuggestionsService.getApplicationContext(), R.string.refresh_aborted, Toast.LENGTH_SHORT).show();
                Log.d("RefreshSuggestionsService", "Refresh Service self stopped");
            }
            case 4 -> {
                super.handleMessage(message);
                // Same sequence as mode 3, for the video suggestions service.
                RefreshVideoSuggestionsService.suppressRefresh = true;
                RefreshVideoSuggestionsService refreshVideoSuggestionsService = (RefreshVideoSuggestionsService) this.target;
                refreshVideoSuggestionsService.stopSelf();
                Toast.makeText(refreshVideoSuggestionsService.getApplicationContext(), R.string.refresh_aborted, Toast.LENGTH_SHORT).show();
                Log.d("RefreshVideoSuggestionsService", "Refresh Video Service self stopped");
            }
            case 5 -> {
                int what = message.what;
                // Button codes are negative (positive -1, negative -2, neutral -3) and go to the
                // OnClickListener in obj, together with the dialog held by the weak reference,
                // which is null once the dialog has been collected. Code 1 dismisses the dialog in
                // obj, and every other code is ignored.
                if (what != DialogInterface.BUTTON_NEUTRAL && what != DialogInterface.BUTTON_NEGATIVE && what != DialogInterface.BUTTON_POSITIVE) {
                    if (what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                    return;
                }
                ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
            }
            default -> {
                WorkerService workerService = (WorkerService) this.target;
                // Codes 1 to 8, 10 and 11 are handled below; 9 and every other code go to the base
                // Handler, whose handleMessage does nothing.
                try {
                    switch (message.what) {
                        // Codes 1 to 3 store one status value under the statusID key in the
                        // private analytics preferences file, as a String, int or long; apply
                        // writes to disk asynchronously, and an absent int or long is stored as 0.
                        case 1: {
                            String statusId = message.getData().getString("statusID");
                            String detail = message.getData().getString("detail");
                            SharedPreferences.Editor editor = workerService.getSharedPreferences("SamsungAnalyticsPrefData", 0).edit();
                            editor.putString(statusId, detail);
                            editor.apply();
                            break;
                        }
                        case 2: {
                            String statusId = message.getData().getString("statusID");
                            int detail = message.getData().getInt("detail");
                            SharedPreferences.Editor editor = workerService.getSharedPreferences("SamsungAnalyticsPrefData", 0).edit();
                            editor.putInt(statusId, detail);
                            editor.apply();
                            break;
                        }
                        case 3: {
                            String statusId = message.getData().getString("statusID");
                            long detail = message.getData().getLong("detail");
                            SharedPreferences.Editor editor = workerService.getSharedPreferences("SamsungAnalyticsPrefData", 0).edit();
                            editor.putLong(statusId, detail);
                            editor.apply();
                            break;
                        }
                        // Codes 4 to 7 build an event on a TaggedHolder: pn only when screenID is
                        // non-empty, then the eventID, ev as the decimal value (0 when absent) and
                        // cd as the encoded JSON of the detail.
                        case 4: {
                            String screenId = message.getData().getString("screenID");
                            String eventId = message.getData().getString("eventID");
                            workerService.getClass();
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            TaggedHolder taggedHolder = new TaggedHolder(18);
                            if (!TextUtils.isEmpty(screenId)) {
                                taggedHolder.putParam("pn", screenId);
                            }
                            taggedHolder.setEventId(eventId);
                            analyticsLogger.sendEvent(taggedHolder.buildEventLog());
                            break;
                        }
                        case 5: {
                            String screenId = message.getData().getString("screenID");
                            String eventId = message.getData().getString("eventID");
                            long value = message.getData().getLong("value");
                            workerService.getClass();
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            TaggedHolder taggedHolder = new TaggedHolder(18);
                            if (!TextUtils.isEmpty(screenId)) {
                                taggedHolder.putParam("pn", screenId);
                            }
                            taggedHolder.setEventId(eventId);
                            taggedHolder.putParam("ev", String.valueOf(value));
                            analyticsLogger.sendEvent(taggedHolder.buildEventLog());
                            break;
                        }
                        case 6: {
                            String screenId = message.getData().getString("screenID");
                            String eventId = message.getData().getString("eventID");
                            String detail = message.getData().getString("detail");
                            workerService.getClass();
                            HashMap details = new HashMap();
                            // det maps to null when detail is absent; the map travels as JSON
                            // through AnalyticsUtils.encode under cd.
                            details.put("det", detail);
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            TaggedHolder taggedHolder = new TaggedHolder(18);
                            if (!TextUtils.isEmpty(screenId)) {
                                taggedHolder.putParam("pn", screenId);
                            }
                            taggedHolder.setEventId(eventId);
                            taggedHolder.putParam("cd", AnalyticsUtils.encode(JsonUtils.toJson(details), 2));
                            analyticsLogger.sendEvent(taggedHolder.buildEventLog());
                            break;
                        }
                        case 7: {
                            String screenId = message.getData().getString("screenID");
                            String eventId = message.getData().getString("eventID");
                            long value = message.getData().getLong("value");
                            String detail = message.getData().getString("detail");
                            workerService.getClass();
                            HashMap details = new HashMap();
                            details.put("det", detail);
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            TaggedHolder taggedHolder = new TaggedHolder(18);
                            if (!TextUtils.isEmpty(screenId)) {
                                taggedHolder.putParam("pn", screenId);
                            }
                            taggedHolder.setEventId(eventId);
                            taggedHolder.putParam("ev", String.valueOf(value));
                            taggedHolder.putParam("cd", AnalyticsUtils.encode(JsonUtils.toJson(details), 2));
                            analyticsLogger.sendEvent(taggedHolder.buildEventLog());
                            break;
                        }
                        // Code 8 sends a plain map instead of a TaggedHolder event. With an empty
                        // screenID both warnings are logged and the map still goes out holding
                        // only ts; otherwise it holds pn, t = pv and the current time in
                        // milliseconds as ts.
                        case 8: {
                            String screenId = message.getData().getString("screenID");
                            workerService.getClass();
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            HashMap screenView = new HashMap();
                            if (TextUtils.isEmpty(screenId)) {
                                AnalyticsUtils.logWarning("Failure to set Screen View : Screen name cannot be null.");
                            } else {
                                screenView.put("pn", screenId);
                            }
                            if (TextUtils.isEmpty((CharSequence) screenView.get("pn"))) {
                                AnalyticsUtils.logWarning("Failure to build Log : Screen name cannot be null");
                            } else {
                                screenView.put("t", "pv");
                            }
                            screenView.put("ts", String.valueOf(System.currentTimeMillis()));
                            analyticsLogger.sendEvent(screenView);
                            break;
                        }
                        // Configures analytics for the userID in the data, which is 0 when absent.
                        case 10: {
                            FileUtil.printDebug("PrivacyManager:WorkerService", "handleMessage: MSG_SET_CONFIGURATION");
                            WorkerService.setUpAnalytics(workerService, message.getData().getInt("userID"));
                            break;
                        }
                        case 11: {
                            workerService.getClass();
                            WorkerService.registerStatusEventsPreferences(false);
                            break;
                        }
                        default:
                            super.handleMessage(message);
                            break;
                    }
                } catch (RuntimeException e) {
                    FileUtil.printError("PrivacyManager:WorkerService", "handleMessage: Runtime exception caught " + e.getMessage());
                }
                workerService.getClass();
                System.currentTimeMillis();
            }
        }
    }
}
