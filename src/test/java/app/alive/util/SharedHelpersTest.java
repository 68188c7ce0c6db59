/*
 * Robolectric tests of small helpers: pair equality, a reference cleanup thread, an index store
 * that shifts spans, saved scroll state, theme attribute lookup, status guard inset handling, an
 * indenting appendable and a tab strip's path. Each test builds its own objects, and they share
 * only the application context.
 */
package app.alive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import app.format.IndentingAppendable;
import app.tasks.HorizontalScrollViewSavedState;
import app.tasks.TaskRunnable;
import app.util.AppUtils;
import com.samsung.android.aliveprivacy.ui.widget.TabStrip;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The small shared pieces the screens and the data layer build on. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    /**
     * Application context from Robolectric, used by tests that need resources or themes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPairEqualsItselfAndAPairOfEqualFields() {
        TaggedHelper pair = new TaggedHelper("first", 1, "second");
        assertEquals(pair, pair);
        // The HashSet lookup with a separate but equal instance passes only if equals and hashCode
        // agree; changing the last field must break equality.
        assertTrue(new HashSet<>(Collections.singletonList(pair)).contains(new TaggedHelper("first", 1, "second")));
        assertNotEquals(pair, new TaggedHelper("first", 1, "other"));
    }

    @Test
    public void theReferenceCleanupEndsWhenItsThreadIsInterrupted() throws Exception {
        cache.ActiveResources resources = new cache.ActiveResources();
        resources.referenceQueue = new ReferenceQueue<>();
        // TaskRunnable kind 10 runs the cleanup loop on the resources' queue; the daemon flag
        // keeps a loop that never ends from holding the JVM open.
        Thread cleanup = new Thread(new TaskRunnable(10, resources), "reference-cleanup");
        cleanup.setDaemon(true);
        cleanup.start();
        // Interrupting at once covers a thread blocked waiting on the queue; join waits up to 5 s,
        // and a thread still alive after that fails the test.
        cleanup.interrupt();
        cleanup.join(5_000);
        assertFalse(cleanup.isAlive());
    }

    @Test
    public void aSpanShiftedPastTheEndIsClearedOnlyToTheEnd() {
        IndexedStore lookup = new IndexedStore(0);
        lookup.ensureCapacity(3);
        widget.SpanItem span = new widget.SpanItem();
        span.position = 9;
        List<widget.SpanItem> spans = new ArrayList<>();
        spans.add(span);
        // The extra list carries spans whose positions move with inserts.
        lookup.extra = spans;
        // 11 slots; the span at 9 moves to 14
        lookup.insertSpace(2, 5);
        // Inserting 5 slots at 2 moves the span at 9 to 14, past the 11 slots, so
        // removeFromIndex(4) must stop at the last slot: it returns 11 and resets slot 10 to -1.
        assertEquals(11, lookup.removeFromIndex(4));
        assertEquals(-1, ((int[]) lookup.data)[10]);
    }

    @Test
    public void theScrollPositionSurvivesTheParcel() {
        // EMPTY_STATE is the super state; writing and reading must keep scrollPosition in the same
        // order after it.
        HorizontalScrollViewSavedState state = new HorizontalScrollViewSavedState(AbsSavedState.EMPTY_STATE);
        state.scrollPosition = 120;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start before reading, or the constructor would read past the written
        // data.
        parcel.setDataPosition(0);
        assertEquals(120, new HorizontalScrollViewSavedState(parcel).scrollPosition);
        parcel.recycle();
    }

    @Test
    public void aThemeAttributeGivesTheResourceItResolvesTo() {
        // Material Light defines selectableItemBackground, so the expected id is real and the
        // default 0 is not what gets compared.
        Context themed = new ContextThemeWrapper(context, android.R.style.Theme_Material_Light);
        TypedValue value = new TypedValue();
        themed.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        // The same attribute resolved by hand is the reference; the helper must return that id
        // when resolution succeeds.
        assertEquals(value.resourceId, AppUtils.resolveResourceIdOrDefault(themed, android.R.attr.selectableItemBackground, 0));
    }

    @Test
    public void theStatusGuardKeepsTheHeightOfTheInsetItCovers() {
        // StandIns is created for its setup effects before the activity is built.
        new standin.StandIns();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout subDecor = new android.widget.FrameLayout(activity);
        activity.setContentView(subDecor);
        app.compat.CompatDelegate delegate = new app.compat.CompatDelegate();
        delegate.context = activity;
        delegate.subDecor = subDecor;
        // An action mode shown with an earlier margin, and the guard of an earlier inset
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(-1, 40);
        // The action mode view starts with a 20 px top margin and the guard is 10 px tall, both
        // left from an earlier inset.
        margins.topMargin = 20;
        delegate.actionModeView = new android.view.View(activity);
        subDecor.addView(delegate.actionModeView, margins);
        delegate.statusGuard = new android.view.View(activity);
        subDecor.addView(delegate.statusGuard, new ViewGroup.LayoutParams(-1, 10));
        // A 50 px top system window inset is the new value the guard must follow.
        androidx.core.view.WindowInsetsCompat insets = new androidx.core.view.WindowInsetsCompat.Builder()
                .setSystemWindowInsets(androidx.core.graphics.Insets.of(0, 50, 0, 0)).build();
        // TaggedDelegate kind 0 wraps the delegate as the insets listener; the call must resize
        // the guard to 50 and make it visible.
        new TaggedDelegate(0, delegate).onApplyWindowInsets(subDecor, insets);
        assertEquals(50, delegate.statusGuard.getLayoutParams().height);
        assertEquals(android.view.View.VISIBLE, delegate.statusGuard.getVisibility());
    }

    @Test
    public void everyLineOfOneAppendIsIndented() throws Exception {
        StringBuilder out = new StringBuilder();
        // Two spaces go before each line, and the prefix for a line is written only when its first
        // character arrives, so "c" in the second append is indented and nothing trails the last
        // newline of the first.
        new IndentingAppendable(out).append("a\nb\n").append("c");
        assertEquals("  a\n  b\n  c", out.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTabStripGivenItsWidthFirstDrawsItsDots() {
        TabStrip strip = new TabStrip(context, null);
        // The layout params give width 0, so a path after setWidth(200) comes from that call
        // alone.
        strip.setLayoutParams(new ViewGroup.LayoutParams(0, 10));
        strip.setWidth(200);
        assertNotNull(strip.stripPath);
        // Drawing into a real ARGB bitmap needs the NATIVE graphics mode; an empty path afterwards
        // would mean no dots were laid out.
        strip.draw(new Canvas(Bitmap.createBitmap(300, 20, Bitmap.Config.ARGB_8888)));
        assertFalse(strip.stripPath.isEmpty());
    }
}
