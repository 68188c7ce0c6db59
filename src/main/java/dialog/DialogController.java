/*
 * Holds the state used to build a dialog: layout resource ids read from the AlertDialog style at
 * construction, the title, message, icon and custom view, and for each of three buttons its text,
 * icon and click Message. The constructor creates a MessageHandler that reaches the dialog only
 * through a WeakReference, and setButton obtains its Messages from that handler with the listener
 * attached. Two static helpers search a view tree for editable text and swap a ViewStub or panel
 * in place. scaleTextSize limits how far a large system font scale can enlarge a text view.
 */
package dialog;

import com.samsung.android.aliveprivacy.R;
import handler.ButtonClickHandler;
import app.tasks.MessageHandler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class DialogController {
    public final boolean centerButtons;
    public final Context context;
    public final AppCompatDialog dialog;
    public final MessageHandler weakHandler;
    public final Window window;
    public int checkedItem = -1;
    public boolean buttonPanelVisible = false;
    public int selectedIndex = 0;
    public final int paddingPx;
    public final int titleLayoutId;
    public final int messageLayoutId;
    public final int iconLayoutId;
    public final int buttonPanelLayoutId;
    public final int buttonBarLayoutId;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public int customViewId;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public Drawable positiveIcon;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Drawable negativeIcon;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Drawable neutralIcon;
    public NestedScrollView scrollView;
    public ListView listView;
    public ListAdapter listAdapter;
    public int listLayoutId;
    public View customPanel;
    public View decor;

    public final ButtonClickHandler buttonClickHandler = new ButtonClickHandler(2, this);

    public DialogController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        MessageHandler weakHandler = new MessageHandler();
        // Because the handler holds the dialog only weakly, Messages kept in the button fields do
        // not by themselves keep the dialog reachable.
        weakHandler.target = new WeakReference(dialog);
        this.weakHandler = weakHandler;
        // The numbers below are positions in R.styleable.AlertDialog; reordering that array changes
        // every value read here.
        TypedArray array =
              context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.buttonPanelLayoutId = array.getResourceId(0, 0);
        array.getResourceId(2, 0);
        this.titleLayoutId = array.getResourceId(5, 0);
        this.messageLayoutId = array.getResourceId(6, 0);
        this.iconLayoutId = array.getResourceId(9, 0);
        this.buttonBarLayoutId = array.getResourceId(4, 0);
        // When the style does not set this attribute, centerButtons defaults to true and paddingPx
        // defaults to 0.
        this.centerButtons = array.getBoolean(8, true);
        this.paddingPx = array.getDimensionPixelSize(1, 0);
        // Recycling must come after the last read, because a TypedArray cannot be read once it is
        // recycled.
        array.recycle();
        // Feature 1 is Window.FEATURE_NO_TITLE, so the window adds no title bar of its own. It
        // must be requested before any content is set, which is why it is done in the constructor.
        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * Depth-first search that returns true as soon as the view itself, or any descendant at any
     * depth, reports that it is a text editor. A leaf view that is not an editor returns false.
     */
    public static boolean hasEditableText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Counts down from the child count, using i - 1 as the index, so the last child is
            // checked first. An empty group skips the loop entirely.
            for (int i = viewGroup.getChildCount(); i > 0; i = i - 1) {
                if (hasEditableText(viewGroup.getChildAt(i - 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no stubView, the second view itself is inflated if it is a ViewStub, or cast and
     * returned. Otherwise the second view is taken out of its parent and the stub is used in its
     * place. A non-stub view that is not a ViewGroup throws ClassCastException, and null in both
     * arguments returns null.
     */
    public static ViewGroup inflateIfStub(View stubView, View view) {
        ViewGroup viewGroup;
        if (stubView == null) {
            if (view instanceof ViewStub) {
                viewGroup = (ViewGroup) ((ViewStub) view).inflate();
            } else {
                viewGroup = (ViewGroup) view;
            }
            return viewGroup;
        }
        // Removing the view from its parent keeps it from showing next to the panel that replaces
        // it.
        if (view != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (stubView instanceof ViewStub) {
            viewGroup = (ViewGroup) ((ViewStub) stubView).inflate();
        } else {
            viewGroup = (ViewGroup) stubView;
        }
        return viewGroup;
    }

    /**
     * Unit 0 is TypedValue.COMPLEX_UNIT_PX. Above a font scale of 1.3 the size becomes sizePx /
     * fontScale * 1.3, so sizePx 30 at scale 2.0 gives 19.5 px. At 1.3 or below, the text view is
     * left untouched.
     */
    public final void scaleTextSize(TextView textView, int sizePx) {
        float fontScale = context.getResources()
              .getConfiguration().fontScale;
        if (fontScale > 1.3f) {
            textView.setTextSize(0, ((float) sizePx) / fontScale * 1.3f);
        }
    }

    /**
     * whichButton uses the DialogInterface constants: -1 is positive, -2 is negative and -3 is
     * neutral. Any other value throws. Setting a button always clears its icon, and a null
     * listener stores a null Message.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener onClickListener) {
        Message buttonMessage;
        if (onClickListener != null) {
            // The Message's what is whichButton and its obj is the listener, so the handler can
            // tell which button was pressed.
            buttonMessage = weakHandler.obtainMessage(whichButton, onClickListener);
        } else {
            buttonMessage = null;
        }
        if (whichButton != -3) {
            if (whichButton != -2) {
                if (whichButton != -1) {
                    throw new IllegalArgumentException("Button does not exist");
                }
                positiveText = text;
                positiveMessage = buttonMessage;
                positiveIcon = null;
                return;
            } else {
                negativeText = text;
                negativeMessage = buttonMessage;
                negativeIcon = null;
            }
        } else {
            neutralText = text;
            neutralMessage = buttonMessage;
            neutralIcon = null;
        }
    }
}
