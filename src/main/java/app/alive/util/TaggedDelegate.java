/*
 * One class that plays many callback roles: the int kind picks the role, and target holds the
 * object that role works on. Each callback casts target to the type it needs, so an instance built
 * for another role throws ClassCastException. Constructors either take the target or build it,
 * such as a Glide cache or an 8-byte buffer. Menu callbacks forward to a BaseMenuPresenter's own
 * callback, and the bounds methods read a RecyclerView LayoutManager. The selection methods edit a
 * VideoGridFragment's adapter, and onApplyWindowInsets adjusts a CompatDelegate's action-mode view
 * and status guard before passing the insets on.
 */
package app.alive.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.lifecycle.Observer;
import androidx.work.impl.WorkDatabase;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import analytics.AnalyticsConfiguration;
import app.analytics.model.LogRecord;
import app.analytics.sender.AnalyticsManager;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import app.callback.ChangeListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.compat.CompatDelegate;
import app.compat.ToolbarActionBar;
import app.dialog.CancelListener;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonIOException;
import app.fragment.FragmentCallback;
import app.fragment.HostedFragment;
import widget.BoundsCallback;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.util.LruCache;
import app.logging.EventLogger;
import app.media.cache.TaggedHolder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import model.VideoSelectionItem;
import kotlin.jvm.internal.Intrinsics;
import app.permission.PermissionActivity;
import app.permission.PermissionDialogListener;
import app.persistence.ConfigContext;
import app.queue.LogBacklog;
import app.reflect.invoke.ValueResolver;
import app.selection.SelectionCallback;
import app.selection.TouchListenerHelper;
import app.suggestion.VideoAdapter;
import app.suggestion.VideoGridFragment;
import app.pickermodel.VideoSuggestionTask;
import app.pickermodel.VideoSuggestionViewModel;
import app.update.UpdateCheckViewModel;
import app.util.AppUtils;
import app.util.ApplicationUtil;
import app.util.FileUtil;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.widget.ViewReflection;

import discover.stub.StubCallback;
import discover.stub.StubInfo;

public final class TaggedDelegate
        implements ValueResolver,
                BoundsCallback,
                StubCallback,
                ModelLoaderFactory,
                CacheKeyUpdater,
                SelectionCallback,
                Observer,
                OnApplyWindowInsetsListener,
                MenuBuilder.Callback,
                FragmentCallback,
                MenuPresenter.Callback,
                ChangeListener {
    /**
     * Picks the role. Only the int constructor, build and toString read it; every other method
     * depends on target's runtime type alone.
     */
    public final int kind;
    /**
     * Public and mutable. Whoever builds or changes the instance must store the exact type that
     * the role's methods cast to.
     */
    public Object target;

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Target stays null here, so every method that casts and uses target fails until a caller
     * assigns it.
     */
    public TaggedDelegate(int kind, boolean enabled) {
        this.kind = kind;
    }

    /**
     * Kind 7 does not store the context directly; it wraps it in a new ContextHolder.
     */
    public TaggedDelegate(Context context) {
        kind = 7;
        ContextHolder holder = new ContextHolder(context);
        target = holder;
    }

    /**
     * Kind 0 holds the Room database as target.
     */
    public TaggedDelegate(AliveDatabase database) {
        kind = 0;
        this.target = database;
    }

    /**
     * Kind 11 holds a model cache of 500 entries. Kind 13 gets an 8-byte buffer, enough for the one
     * long written in update(). Every other kind gets an LruCache of 500.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                target = new ModelCache(500L);
                return;
            case 13:
                target = ByteBuffer.allocate(8);
                return;
            default:
                target = new LruCache(500L);
                return;
        }
    }

    /**
     * Kind 26. The Kotlin null check throws NullPointerException naming workDatabase before target
     * is assigned, so a null database is never stored.
     */
    public TaggedDelegate(WorkDatabase database) {
        kind = 26;
        Intrinsics.checkNotNullParameter(database, "workDatabase");
        this.target = database;
    }

    /**
     * Closing a submenu also closes its root menu. The close is then forwarded to the presenter's
     * callback when one is set.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Acts only on a true value. It installs a new TaggedHelper as the manager's current sink and
     * marks the manager active; building that helper opens the analytics database. It then writes
     * the records queued while inactive into that database. current must be set before the drain,
     * because the loop writes through manager.current.
     */
    @Override
    public void b(Object o) {
        if ((Boolean) o) {
            ConfigContext configContext = (ConfigContext) this.target;
            ((AnalyticsConfiguration) configContext.config).getClass();
            AnalyticsConfiguration config = (AnalyticsConfiguration) configContext.config;
            Context context = (Context) configContext.context;
            AnalyticsManager manager = AnalyticsManager.getInstance(context, config);
            // getClass serves only as a null check: a null manager throws here, before any manager
            // state changes.
            manager.getClass();
            TaggedHelper helper = new TaggedHelper(context);
            manager.active = true;
            manager.current = helper;
            LogBacklog backlog = (LogBacklog) manager.backlog;
            // Each queued record goes through insertLog. The queue is then cleared so the same
            // backlog is not written a second time.
            if (!((LinkedBlockingQueue) backlog.queue).isEmpty()) {
                LinkedBlockingQueue queue = (LinkedBlockingQueue) backlog.queue;
                for (LogRecord record : (LinkedBlockingQueue<LogRecord>) queue) {
                    ((TaggedHelper) manager.current).insertLog(record);
                }
                queue.clear();
            }
        }
    }

    /**
     * Keeps the action-mode bar below the status bar. While the bar is shown, this sets its top
     * margin, sizes a status guard view to the top inset, and decides how much top inset the view
     * still receives. Example: top inset 63, bar shown, guard present, neither overlay flag set.
     * Then newTop is 0, the guard is made visible, and the view gets insets with top 0 and the
     * other three sides unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int systemWindowInsetTop = insets.toWindowInsets().getSystemWindowInsetTop();
        CompatDelegate delegate = (CompatDelegate) this.target;
        View modeView = delegate.actionModeView;
        // 0 equals View.VISIBLE; it is applied when the guard should show.
        int visible = 0;
        int newTop;
        // Nonzero means the status guard should be visible. Only the shown-bar branch can set it
        // to nonzero.
        int guardVisible;
        if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean shown = delegate.actionModeView.isShown();
            // Starts at 1. In the end it means the bar's layout params must be written back. The
            // shown branch first uses it to record whether a guard view exists.
            int updateFlag = 1;
            if (shown) {
                // Both rects are created on the first shown pass and reused on every later one.
                if (delegate.insetsRect == null) {
                    delegate.insetsRect = new Rect();
                    delegate.localInsetsRect = new Rect();
                }
                Rect rect = delegate.insetsRect;
                Rect localRect = delegate.localInsetsRect;
                rect.set(0, systemWindowInsetTop, 0, 0);
                ViewGroup subDecor = delegate.subDecor;
                // The fit method comes through reflection and may be null; then localRect keeps
                // its earlier values, which are zeros on the first pass. A failing call is only
                // logged, and the layout carries on.
                Method fitMethod = ViewReflection.fitSystemWindowsMethod;
                if (fitMethod != null) {
                    try {
                        fitMethod.invoke(subDecor, rect, localRect);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                // The expected margin is the inset when localRect.top is 0, and 0 otherwise. The
                // margin and guard are touched only when the current margin differs from it.
                int expectedTop = localRect.top == 0 ? systemWindowInsetTop : 0;
                int marginChanged;
                if (layoutParams.topMargin != expectedTop) {
                    layoutParams.topMargin = systemWindowInsetTop;
                    View guard = delegate.statusGuard;
                    // On the first pass the guard view is created with the guard color. It is
                    // added last in subDecor, full width and as tall as the inset.
                    if (guard == null) {
                        Context context;
                        (delegate.statusGuard = new View(context = delegate.context)).setBackgroundColor(context.getResources().getColor(R.color.abc_decor_view_status_guard));
                        delegate.subDecor.addView(delegate.statusGuard, -1, new ViewGroup.LayoutParams(-1, systemWindowInsetTop));
                    } else {
                        ViewGroup.LayoutParams guardParams = guard.getLayoutParams();
                        if (guardParams.height != systemWindowInsetTop) {
                            guardParams.height = systemWindowInsetTop;
                            delegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                    marginChanged = 1;
                } else {
                    marginChanged = 0;
                }
                // Without a guard, the guard stays hidden and the top inset cannot be consumed.
                if (delegate.statusGuard == null) {
                    updateFlag = 0;
                }
                // The top inset is consumed (newTop 0) only when a guard exists and neither
                // overlay flag is set. Otherwise the full inset passes through.
                if (!delegate.overlayMode && updateFlag != 0 && !delegate.overlayBar) {
                    newTop = 0;
                } else {
                    newTop = systemWindowInsetTop;
                }
                // Hand-off: guardVisible takes the guard-exists flag, and updateFlag now means the
                // margin was changed.
                guardVisible = updateFlag;
                updateFlag = marginChanged;
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                newTop = systemWindowInsetTop;
                guardVisible = 0;
            } else {
                // Bar hidden with no margin: nothing to write back and no guard to show.
                newTop = systemWindowInsetTop;
                guardVisible = 0;
                updateFlag = 0;
            }
            if (updateFlag != 0) {
                delegate.actionModeView.setLayoutParams(layoutParams);
                View guard = delegate.statusGuard;
                if (guard != null) {
                    ViewGroup.LayoutParams guardParams = guard.getLayoutParams();
                    // The guard keeps the inset's height, even when the inset is consumed.
                    if (guardParams.height != systemWindowInsetTop) {
                        guardParams.height = systemWindowInsetTop;
                        delegate.statusGuard.setLayoutParams(guardParams);
                    }
                }
            }
        } else {
            // No action-mode view, or its params have no margins: the insets pass through and the
            // guard is hidden.
            newTop = systemWindowInsetTop;
            guardVisible = 0;
        }
        View guard = delegate.statusGuard;
        if (guard != null) {
            guard.setVisibility(guardVisible == 0 ? View.GONE : visible);
        }
        // New insets are built only when the top value changes; left, right and bottom are copied
        // from the original.
        if (systemWindowInsetTop != newTop) {
            Object raw = insets.toWindowInsets();
            int systemWindowInsetLeft = ((WindowInsets) raw).getSystemWindowInsetLeft();
            int systemWindowInsetRight = ((WindowInsets) raw).getSystemWindowInsetRight();
            int systemWindowInsetBottom = ((WindowInsets) raw).getSystemWindowInsetBottom();
            insets = WindowInsetsCompat.toWindowInsetsCompat(((WindowInsets) raw)
                    .replaceSystemWindowInsets(systemWindowInsetLeft, newTop, systemWindowInsetRight,
                    systemWindowInsetBottom));
        }
        WindowInsets rawInsets = insets.toWindowInsets();
        // The view applies the insets itself. A differing result is copied into a new WindowInsets
        // before it is wrapped and returned.
        WindowInsets windowInsets = view.onApplyWindowInsets(rawInsets);
        if (!windowInsets.equals(rawInsets)) {
            rawInsets = new WindowInsets(windowInsets);
        }
        return rawInsets == null ? null : WindowInsetsCompat.toWindowInsetsCompat(rawInsets);
    }

    /**
     * A null menu gives false. getClass on the submenu's item acts as a null check. The call is
     * then forwarded to the presenter's callback, with false when there is none.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        boolean handled = false;
        if (menu == null) {
            return false;
        }
        ((SubMenuBuilder) menu).getItem().getClass();
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.target;
        presenter.getClass();
        MenuPresenter.Callback callback = presenter.getCallback();
        return callback != null ? callback.onOpenSubMenu(menu) : handled;
    }

    /**
     * Title and message are both formatted with the app name as their one argument. The positive
     * button and the cancel path each get a listener holding this instance, with kinds 2 and 0.
     * The dialog can be cancelled.
     */
    public void showConfirmDialog() {
        Object[] titleArgs = new Object[1];
        Object[] messageArgs = new Object[1];
        AppCompatActivity activity = (PermissionActivity) this.target;
        String appName = (String) (messageArgs[0] = activity.getResources().getString(R.string.app_name));
        Resources resources = activity.getResources();
        titleArgs[0] = appName;
        String message = resources.getString(R.string.update_app_message, messageArgs);
        String title = activity.getResources().getString(R.string.update_app_title, titleArgs);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        PermissionDialogListener listener = new PermissionDialogListener(2, this);
        builder.setPositiveButton(activity.getText(R.string.update_app_button), listener);
        builder.setCancelable(true);
        builder.setOnCancelListener(new CancelListener(0, this));
        builder.create().show();
    }

    @Override
    public void onDownloadDone(StubInfo info) {}

    /**
     * Maps resultCode to a bit OR-ed into resultFlags: "0" gives 2, "1" gives 4, "2" gives 8, and
     * anything else, null included, gives 1. Bits build up across calls and are never cleared
     * here; for example, a failure followed by an available update leaves 9. Only "2" stores the
     * info under appId in the shared stubDatas map and saves versionCode as the last checked
     * version.
     */
    @Override
    public void onUpdateCheckDone(StubInfo info) {
        Log.d("DiscoverAboutPageViewModel", "Application update check finished.");
        String resultCode = info.resultCode;
        boolean equals = "0".equals(resultCode);
        UpdateCheckViewModel viewModel = (UpdateCheckViewModel) this.target;
        if (!equals && !"1".equals(resultCode) && !"2".equals(resultCode)) {
            Log.d("DiscoverAboutPageViewModel", "Application update check fail.");
            viewModel.resultFlags |= 1;
        } else {
            boolean notMatched = "0".equals(info.resultCode);
            String appId = info.appId;
            if (notMatched) {
                Log.d("DiscoverAboutPageViewModel", "Application not matched. : " + appId);
                viewModel.resultFlags |= 2;
            } else if ("1".equals(info.resultCode)) {
                Log.d("DiscoverAboutPageViewModel", "Application update not necessary. : " + appId);
                viewModel.resultFlags |= 4;
            } else if ("2".equals(info.resultCode)) {
                Log.d("DiscoverAboutPageViewModel", "Application update available: " + info.versionCode + ", " + appId);
                viewModel.resultFlags |= 8;
                UpdateCheckViewModel.stubDatas.put(appId, info);
                AppUtils.putPrefString("last_update_checked_app_version", info.versionCode);
            }
        }
    }

    /**
     * Returning false leaves item selection to other handlers.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManager) target).getChildAt(index);
    }

    /**
     * Feeds the key bytes, then the long as 8 big-endian bytes, into the digest; for example,
     * value 1 adds seven zero bytes and then a 1. The shared buffer is locked so concurrent calls
     * do not interleave. Its position is reset first because putLong advances it, and a second put
     * without the reset would overflow the 8 bytes. value must be a Long.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
        Long number = (Long) value;
        digest.update(keyBytes);
        synchronized ((ByteBuffer) target) {
            ((Buffer) (ByteBuffer) target).position(0);
            digest.update(((ByteBuffer) target).putLong(number.longValue()).array());
            return;
        }
    }

    /**
     * Sets positions start through end, inclusive, to the selected state, counting only items
     * whose flag actually changes. The count is capped at 500: the change that would make 501 is
     * undone in the count, a toast names the limit, the drag-select stops, and the loop ends
     * without writing that item. The whole range is refreshed afterwards; for example, start 3 and
     * end 7 refresh 5 items starting at 3.
     */
    @Override
    public void updateSelection(int start, boolean selected, int end) {
        VideoGridFragment fragment = (VideoGridFragment) this.target;
        VideoAdapter adapter = fragment.adapter;
        TouchListenerHelper touch = fragment.touchListener;
        adapter.getClass();
        EventLogger.logEvent("2804", "2914", -1);
        for (int position = start; position <= end; position++) {
            if (((VideoSelectionItem) adapter.items.get(position)).selected.booleanValue() != selected) {
                if (selected) {
                    adapter.selectedCount++;
                } else {
                    adapter.selectedCount--;
                }
                int count = adapter.selectedCount;
                if (count > 500) {
                    count--;
                    adapter.selectedCount = count;
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(R.string.select_upto_num), Integer.valueOf(500)));
                    touch.stop();
                    break;
                }
                if (count != adapter.items.size()) {
                    adapter.items.size();
                }
                // The item's flag is written and the listener told only while host is
                // set and position is in range.
                if (adapter.host != null && position != -1 && position < adapter.items.size()) {
                    ((VideoSelectionItem) adapter.items.get(position)).selected = selected;
                    TaggedHolder holder = adapter.host;
                    VideoSelectionItem item = (VideoSelectionItem) adapter.items.get(position);
                    ((VideoGridFragment) holder.data).viewModel.toggleVideoSelection(item);
                }
            }
        }
        int itemCount = end - start + 1;
        adapter.notifyItemRangeChanged(start, itemCount, null);
    }

    /**
     * Inner right edge of the parent; for example, width 1080 with right padding 16 gives 1064.
     */
    @Override
    public int getParentEnd() {
        LayoutManager manager = (LayoutManager) this.target;
        return manager.getWidth() - manager.getPaddingRight();
    }

    @Override
    public int getParentStart() {
        return ((LayoutManager) target).getPaddingLeft();
    }

    /**
     * Scans every item into a fresh set of the indices that are selected. An empty list gives an
     * empty set.
     */
    @Override
    public HashSet getSelectedPositions() {
        VideoAdapter adapter = ((VideoGridFragment) this.target).adapter;
        adapter.getClass();
        HashSet set = new HashSet<>();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((VideoSelectionItem) adapter.items.get(i)).selected) {
                set.add(i);
            }
        }
        return set;
    }

    /**
     * Outer right edge, including the right decoration and the margin; for example, right 200,
     * decoration 8 and margin 4 give 212.
     */
    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ((LayoutManager) target).getClass();
        return view.getRight() + ((LayoutManager) target).getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    /**
     * Mirror of getChildEnd; for example, left 100, decoration 8 and margin 4 give 88.
     */
    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ((LayoutManager) target).getClass();
        return view.getLeft() - ((LayoutManager) target).getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    /**
     * Never returns. It always throws JsonIOException with target as the message, so target must
     * be a String or null.
     */
    @Override
    public Object resolve() {
        throw new JsonIOException((String) target);
    }

    /**
     * Does nothing without a window callback. If the overflow menu is showing, the panel is
     * reported closed; otherwise it is reported opened only when onPreparePanel accepts the menu.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        ToolbarActionBar bar = (ToolbarActionBar) this.target;
        if (bar.windowCallback != null) {
            if (bar.decorToolbar.toolbar.isOverflowMenuShowing()) {
                bar.windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            } else if (bar.windowCallback.onPreparePanel(0, null, menu)) {
                bar.windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            }
        }
    }

    /**
     * Each call builds a new loader, but all HttpGlideUrlLoader instances share the one ModelCache
     * held in target.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Kind 10 needs a Resources target. Every other kind needs target to be a ModelCache.
        switch (kind) {
            case 10:
                {
                    ModelLoader loader = UnitModelLoader.getInstance();
                    Resources resources = (Resources) this.target;
                    return new ResourceLoader(resources, loader);
                }
            default:
                return new HttpGlideUrlLoader((ModelCache) this.target);
        }
    }

    @Override
    public void teardown() {
    }

    /**
     * Only kind 22 adds the hosted fragment to the default text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 22:
                return super.toString() + "{fragment=" + (HostedFragment) target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * A false value does nothing. Each true value starts another new thread that runs a
     * VideoSuggestionTask for the activity's view model with argument 0.
     */
    @Override
    public void onChanged(Object o) {
        if ((Boolean) o) {
            boolean active = VideoSuggestionActivity.active;
            FileUtil.logDebug("VideoSuggestionActivity", "refreshUiByWelnetix on change");
            VideoSuggestionViewModel viewModel = ((VideoSuggestionActivity) target).viewModel;
            viewModel.getClass();
            FileUtil.logInfo("VideoSuggestionViewModel", "init");
            new Thread(new VideoSuggestionTask(viewModel, 0)).start();
        }
    }

}
