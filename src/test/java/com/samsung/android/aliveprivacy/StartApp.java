/*
 * Renders the first screen a user sees and prints it, without asserting anything. It seeds
 * analysed images and a video, marks setup done unless asked not to, grants media permissions and
 * launches SuggestionActivity. If the launch forwards to another activity, it follows that one
 * started activity. It then prints every visible non-empty text in the view tree, indented by
 * depth, and writes a PNG of the decor view to target/start.png. The fixed screen qualifiers and
 * native graphics mode give the screenshot a real size and real drawing.
 */
package com.samsung.android.aliveprivacy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.samsung.android.aliveprivacy.ui.suggestion.view.SuggestionActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/** The README's start: the app as a user opens it, with a few analysed images and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIns standIns = new StandIns().aliveService(1100301003L);
        standIns.analysedImage("beach.png", 2);
        standIns.analysedImage("passport.png", 6);
        standIns.analysedImage("private.png", 1);
        standIns.analysedVideo("party.mp4");
        // Boolean.getBoolean reads the system property start.fresh. Setup is left unfinished only
        // when that property is set to true, which lets a run show the first-start path.
        if (!Boolean.getBoolean("start.fresh")) {
            // Setup was finished on an earlier start
            StandIns.setupDone();
        }
        // The user allowed the app to read photos and videos
        shadowOf((android.app.Application) standIns.context).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        Activity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        Activity shown = activity;
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component is only printed, since it cannot be built as an activity.
        // One with a component is built from that same intent, so its extras reach the new
        // activity.
        if (next != null && next.getComponent() == null) {
            System.out.println("Asked: " + next);
        } else if (next != null) {
            System.out.println("Started: " + next.getComponent().getClassName());
            shown = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Running the queued main-thread work lets posted loads and layout finish before the tree
        // is printed and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView(), "");
        View root = shown.getWindow().getDecorView();
        // Both sizes are at least 1 because createBitmap rejects a zero width or height, which a
        // view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children, so only what is actually
        // on screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
