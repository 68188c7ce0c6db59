package app.tasks;

import app.action.ActionListener;
import app.analytics.AnalyticsLogger;
import app.encoding.StringEncoder;
import app.json.JsonUtils;
import app.media.cache.TaggedHolder;
import app.util2.FileUtil;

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

/**
 * One handler whose behavior is selected by mode. Target must have the type that mode casts it to,
 * or handleMessage throws ClassCastException. Modes above 5 treat target as a WorkerService.
 */
public final class MessageHandler extends Handler {
    // selects how handleMessage treats the target
    public final int mode;
    public Object target;

    /**
     * Mode 5 with no target; target must hold a WeakReference before a button message arrives.
     */
    public MessageHandler() {
        mode = 5;
    }

    public MessageHandler(ComponentCallbacks context, int m) {
        this.mode = m;
        this.target = context;
    }

    /**
     * Runs on the given looper; the other constructors use the calling thread's looper.
     */
    public MessageHandler(Object listener, Looper l, int m) {
        super(l);
        this.mode = m;
        this.target = listener;

    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0 -> {
                // Modes 0 and 1 react only to what 1.
                if (message.what == 1) {
                    ((ReleaseListener) this.target).onRelease();
                }
            }
            case 1 -> {
                if (message.what == 1) {
                    ((ActionListener) this.target).onAction();
                }
            }
            case 2 -> {
                if (message.what != 0) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) this.target;
                // Mode 2 handles only what 0 and returns without scrolling when r is null.
                if (recyclerView.r == null) {
                    Log.e("SeslRecyclerView", "No adapter attached; skipping MSG_HOVERSCROLL_MOVE");
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                recyclerView.getClass();
                // Whole seconds since J1: 4500 ms gives 4.
                recyclerView.I1 = (currentTimeMillis - recyclerView.J1) / 1000;
                // When C1 or u0 is set, the step waits until K1 or L1 ms have passed since M1. A
                // blocked pass does nothing and queues no further message here.
                if ((!recyclerView.C1 || currentTimeMillis - recyclerView.M1 >= recyclerView.K1) && (!recyclerView.u0 || currentTimeMillis - recyclerView.M1 >= recyclerView.L1)) {
                    if (recyclerView.C1 && !recyclerView.P1) {
                        recyclerView.P1 = true;
                    }
                    int childCount = recyclerView.getChildCount();
                    boolean vertical = recyclerView.s.e();
                    boolean horizontal = recyclerView.s.d();
                    boolean rtl = recyclerView.s.y() == 1;
                    // whether content remains past the end of the list
                    boolean canScrollForward = recyclerView.H() + childCount < recyclerView.r.a();
                    // When H() plus the child count reaches r.a(), the last child's rect in X1 is
                    // compared against the W1 insets.
                    if (!canScrollForward && childCount > 0) {
                        RecyclerView.T(recyclerView.getChildAt(childCount - 1), recyclerView.X1);
                        if (horizontal) {
                            Rect rect = recyclerView.X1;
                            // The ternary binds looser than ||, so the getWidth() test applies
                            // only when not RTL.
                            canScrollForward = rtl ? rect.left < recyclerView.W1.left
                                    : rect.right > recyclerView.getRight() - recyclerView.W1.right
                                    || recyclerView.X1.right > recyclerView.getWidth() - recyclerView.W1.right;
                        } else {
                            canScrollForward = recyclerView.X1.bottom > recyclerView.getBottom() - recyclerView.W1.bottom
                                    || recyclerView.X1.bottom > recyclerView.getHeight() - recyclerView.W1.bottom;
                        }
                    }
                    // whether content remains before the start of the list
                    boolean canScrollBackward = recyclerView.H() > 0;
                    if (!canScrollBackward && childCount > 0) {
                        RecyclerView.T(recyclerView.getChildAt(0), recyclerView.X1);
                        if (horizontal) {
                            // Here both right-edge tests apply only in RTL; otherwise only the
                            // left inset is checked.
                            canScrollBackward = rtl
                                    ? recyclerView.X1.right > recyclerView.getRight() - recyclerView.W1.right
                                    || recyclerView.X1.right > recyclerView.getWidth() - recyclerView.W1.right
                                    : recyclerView.X1.left < recyclerView.W1.left;
                        } else {
                            canScrollBackward = recyclerView.X1.top < recyclerView.W1.top;
                        }
                    }
                    // Unit 1 is dip: B1 of 10 at density 2 becomes 20 pixels after rounding.
                    int baseSpeed = (int) (TypedValue.applyDimension(1, recyclerView.B1, recyclerView.i.getResources().getDisplayMetrics()) + 0.5f);
                    recyclerView.H1 = baseSpeed;
                    // speed grows the longer the hover lasts
                    long elapsedSeconds = recyclerView.I1;
                    // With base 20: 0 to 2 s gives 20, 3 s gives 22, 4 s gives 24, and 5 s or
                    // later gives 26.
                    if (elapsedSeconds > 2 && elapsedSeconds < 4) {
                        recyclerView.H1 = baseSpeed + (int) (baseSpeed * 0.1);
                    } else if (elapsedSeconds >= 4 && elapsedSeconds < 5) {
                        recyclerView.H1 = baseSpeed + (int) (baseSpeed * 0.2);
                    } else if (elapsedSeconds >= 5) {
                        recyclerView.H1 = baseSpeed + (int) (baseSpeed * 0.3);
                    }
                    int hoverRegion = recyclerView.N1;
                    int distance;
                    // Region 2 moves backward (negative) and any other region forward; horizontal
                    // RTL flips the sign.
                    if (hoverRegion == 2) {
                        if (horizontal && rtl) {
                            distance = recyclerView.H1;
                        } else {
                            distance = -1 * recyclerView.H1;
                        }
                        // Runs once per region change while Y1 is set; storing the region in Z1
                        // stops it repeating.
                        if (recyclerView.Z1 != hoverRegion && recyclerView.Y1) {
                            recyclerView.F0 = null;
                            recyclerView.H0 = 0;
                            recyclerView.G0 = recyclerView.b2;
                            recyclerView.Z1 = hoverRegion;
                            recyclerView.Y1 = true;
                        }
                    } else {
                        if (horizontal && rtl) {
                            distance = recyclerView.H1 * -1;
                        } else {
                            distance = recyclerView.H1;
                        }
                        if (recyclerView.Z1 != hoverRegion && recyclerView.Y1) {
                            recyclerView.F0 = null;
                            recyclerView.H0 = 0;
                            recyclerView.G0 = recyclerView.a2;
                            recyclerView.Z1 = hoverRegion;
                            recyclerView.Y1 = true;
                        }
                    }
                    if (recyclerView.getChildAt(recyclerView.getChildCount() - 1) != null) {
                        if (distance < 0 && canScrollBackward || distance > 0 && canScrollForward) {
                            recyclerView.z0(horizontal ? 1 : 2, 1);
                            // In RTL dx is negated again. Distance is matched against the
                            // direction flags, while dx is the pixel offset with the same sign in
                            // both layouts.
                            int dx = horizontal ? rtl ? -distance : distance : 0;
                            int dy = vertical ? distance : 0;
                            // If w(...) returns false, o0 applies the offset and the scroll state
                            // becomes 1 (dragging); otherwise j(distance) runs.
                            if (!((RecyclerView) this.target).w(dx, dy, null, null, 1)) {
                                recyclerView.o0(horizontal ? rtl ? -distance : distance : 0, !vertical ? 0 : distance, null);
                                recyclerView.setScrollState(1);
                            } else {
                                recyclerView.j(distance);
                            }
                            // Each step queues another what-0 message with no delay; the
                            // end-of-content branch queues none.
                            recyclerView.d2.sendEmptyMessageDelayed(0, 0);
                        } else {
                            // Over-scroll mode 0 (always) shows the edge effect. Mode 1 (if
                            // content scrolls) shows it only when the child count differs from
                            // r.a() or the first or last child crosses the W1 insets, and never
                            // with no children. Any other mode never shows it.
                            int overScrollMode = recyclerView.getOverScrollMode();
                            boolean showEdgeEffect;
                            if (overScrollMode != 0) {
                                if (overScrollMode == 1) {
                                    int visibleCount = recyclerView.getChildCount();
                                    if (visibleCount != 0) {
                                        if (visibleCount != recyclerView.r.a()) {
                                            showEdgeEffect = true;
                                        } else {
                                            int top = recyclerView.getChildAt(0).getTop();
                                            Rect rect = recyclerView.W1;
                                            showEdgeEffect = top < rect.top || recyclerView.getChildAt(visibleCount - 1).getBottom()
                                                    > recyclerView.getHeight() - rect.bottom;
                                        }
                                    } else {
                                        showEdgeEffect = false;
                                    }
                                } else {
                                    showEdgeEffect = false;
                                }
                            } else {
                                showEdgeEffect = true;
                            }
                            // O1 limits this block to one pass, since it is set whether or not an
                            // effect is shown.
                            if (showEdgeEffect && !recyclerView.O1) {
                                if (horizontal) {
                                    recyclerView.A();
                                    recyclerView.B();
                                } else {
                                    recyclerView.C();
                                    recyclerView.z();
                                }
                                int region = recyclerView.N1;
                                if (region == 2) {
                                    if (horizontal) {
                                        recyclerView.L.c(0.4f, 0.5f, 0);
                                        if (!recyclerView.N.isFinished()) {
                                            recyclerView.N.onRelease();
                                        }
                                    } else {
                                        recyclerView.M.c(0.4f, 0.5f, 0);
                                        if (!recyclerView.O.isFinished()) {
                                            recyclerView.O.onRelease();
                                        }
                                    }
                                } else if (region == 1) {
                                    if (horizontal) {
                                        recyclerView.N.c(0.4f, 0.5f, 0);
                                        if (!recyclerView.L.isFinished()) {
                                            recyclerView.L.onRelease();
                                        }
                                    } else {
                                        recyclerView.O.c(0.4f, 0.5f, 0);
                                        RecyclerView.a(recyclerView, 1);
                                        recyclerView.l(1);
                                        if (!recyclerView.M.isFinished()) {
                                            recyclerView.M.onRelease();
                                        }
                                    }
                                }
                                recyclerView.invalidate();
                                recyclerView.O1 = true;
                            }
                            // When Q_3 is 1 the scroll state goes back to 0 (idle).
                            if (recyclerView.Q_3 == 1) {
                                recyclerView.setScrollState(0);
                            }
                            if (!showEdgeEffect && !recyclerView.O1) {
                                recyclerView.O1 = true;
                            }
                        }
                    }
                }
            }
            case 3 -> {
                super.handleMessage(message);
                // Modes 3 and 4 stop the service on any message. The static flag is set before
                // stopSelf, so it is already true for anything that runs during the stop.
                RefreshSuggestionsService.suppressRefresh = true;
                RefreshSuggestionsService refreshSuggestionsService = (RefreshSuggestionsService) this.target;
                refreshSuggestionsService.stopSelf();
                Toast.makeText(refreshSuggestionsService.getApplicationContext(), R.string.refresh_aborted, Toast.LENGTH_SHORT).show();
                Log.d("RefreshSuggestionsService", "Refresh Service self stopped");
            }
            case 4 -> {
                super.handleMessage(message);
                RefreshVideoSuggestionsService.suppressRefresh = true;
                RefreshVideoSuggestionsService refreshVideoSuggestionsService = (RefreshVideoSuggestionsService) this.target;
                refreshVideoSuggestionsService.stopSelf();
                Toast.makeText(refreshVideoSuggestionsService.getApplicationContext(), R.string.refresh_aborted, Toast.LENGTH_SHORT).show();
                Log.d("RefreshVideoSuggestionsService", "Refresh Video Service self stopped");
            }
            case 5 -> {
                int i = message.what;
                // -1, -2 and -3 are the dialog button ids. For these, obj is the OnClickListener
                // and the dialog comes from the weak reference, which is null once collected. what
                // 1 dismisses obj as a dialog; other values are ignored.
                if (i != -3 && i != -2 && i != -1) {
                    if (i == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                    return;
                }
                ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
            }
            default -> {
                WorkerService workerService = (WorkerService) this.target;
                // A RuntimeException from any case is logged and dropped instead of propagating
                // out of the handler.
                try {
                    switch (message.what) {
                        case 1: {
                            // what 1 to 3 store detail under statusID as a string, int or long in
                            // a private preference file; apply() writes in the background. A
                            // missing int or long reads as 0.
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
                        case 4: {
                            String screenId = message.getData().getString("screenID");
                            String eventId = message.getData().getString("eventID");
                            workerService.getClass();
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            TaggedHolder taggedHolder = new TaggedHolder(18);
                            // pn is added only for a non-empty screen id; the event id is set even
                            // when absent.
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
                            // A missing value is sent as "0".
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
                            // through StringEncoder.encode under cd.
                            details.put("det", detail);
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            TaggedHolder taggedHolder = new TaggedHolder(18);
                            if (!TextUtils.isEmpty(screenId)) {
                                taggedHolder.putParam("pn", screenId);
                            }
                            taggedHolder.setEventId(eventId);
                            taggedHolder.putParam("cd", StringEncoder.encode(JsonUtils.toJson(details), 2));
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
                            taggedHolder.putParam("cd", StringEncoder.encode(JsonUtils.toJson(details), 2));
                            analyticsLogger.sendEvent(taggedHolder.buildEventLog());
                            break;
                        }
                        case 8: {
                            String screenId = message.getData().getString("screenID");
                            workerService.getClass();
                            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                            HashMap screenView = new HashMap();
                            // With no screen id both warnings are logged and a map holding only ts
                            // is still sent; t=pv goes in only when pn is present.
                            if (TextUtils.isEmpty(screenId)) {
                                StringEncoder.logWarning("Failure to set Screen View : Screen name cannot be null.");
                            } else {
                                screenView.put("pn", screenId);
                            }
                            if (TextUtils.isEmpty((CharSequence) screenView.get("pn"))) {
                                StringEncoder.logWarning("Failure to build Log : Screen name cannot be null");
                            } else {
                                screenView.put("t", "pv");
                            }
                            screenView.put("ts", String.valueOf(System.currentTimeMillis()));
                            analyticsLogger.sendEvent(screenView);
                            break;
                        }
                        case 10: {
                            int flag = WorkerService.defaultFlag;
                            FileUtil.printDebug("PrivacyManager:WorkerService", "handleMessage: MSG_SET_CONFIGURATION");
                            // A missing userID reads as 0.
                            WorkerService.initSamsungAnalytics(workerService, message.getData().getInt("userID"));
                            break;
                        }
                        case 11: {
                            int flag = WorkerService.defaultFlag;
                            workerService.getClass();
                            WorkerService.registerStatusEventsPreferences(false);
                            break;
                        }
                        // Other what values, including 0 and 9, go to Handler's empty default.
                        default:
                            super.handleMessage(message);
                            break;
                    }
                } catch (RuntimeException e) {
                    int flag = WorkerService.defaultFlag;
                    FileUtil.printError("PrivacyManager:WorkerService", "handleMessage: Runtime exception caught " + e.getMessage());
                }
                int flag = WorkerService.defaultFlag;
                workerService.getClass();
                System.currentTimeMillis();
            }
        }
    }
}
