/*
 * refresh reads the engine singleton's image and video suggestion totals and shows each remove
 * item only while its total is above zero.
 */
package support;

import android.view.MenuItem;

import app.welnetix.model.WelnetixEngineModel;

/**
 * Kind 6: the main screen's options menu. A remove entry is shown only while the engine's last
 * fetch found suggestions of its kind.
 */
public final class MenuHolder {
    public final int kind;
    public MenuItem imageRemoveItem;
    public MenuItem videoRemoveItem;
    public MenuItem aboutMeItem;

    public MenuHolder(int kind) {
        this.kind = kind;
    }

    public void refresh() {
        WelnetixEngineModel engine = WelnetixEngineModel.getInstance();
        // The items stay null until the menu is built; a refresh before then skips them instead of
        // failing.
        if (this.imageRemoveItem != null) {
            this.imageRemoveItem.setVisible(engine.imageSuggestionTotal > 0);
        }
        if (this.videoRemoveItem != null) {
            // A total of zero hides the item again, so each refresh fully sets visibility rather
            // than only showing.
            this.videoRemoveItem.setVisible(engine.videoSuggestionTotal > 0);
        }
    }
}
