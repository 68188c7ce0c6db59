/*
 * Checks that the WelnetixEngineModel singleton recovers after a suggestion query that throws. A
 * provider whose query throws SecurityException is registered at the suggestion authority, and the
 * delta load must rethrow that exception. The normal provider from StandIns is then put back, and
 * the next load must return the one analysed image.
 */
package app.welnetix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.net.Uri;
import app.welnetix.model.WelnetixEngineModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import standin.AliveSuggestionStandIn;
import standin.StandIns;

/** Image suggestions as the engine loads them from the Alive service. */
@RunWith(RobolectricTestRunner.class)
public class WelnetixEngineDataSourceTest {
    @Test
    public void aRefusedQueryDoesNotBlockTheNextLoad() throws Exception {
        StandIns standIns = new StandIns();
        StandIns.setupDone();
        standIns.analysedImage("party.png", 2);
        WelnetixEngineModel engine = WelnetixEngineModel.getInstance();
        // The Alive service refuses this app
        ShadowContentResolver.registerProviderInternal(AliveSuggestionStandIn.AUTHORITY, new AliveSuggestionStandIn() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                throw new SecurityException("Permission Denial");
            }
        });
        assertThrows(SecurityException.class, engine::getImageSuggestionsDelta);
        // The Alive service answers again
        ShadowContentResolver.registerProviderInternal(AliveSuggestionStandIn.AUTHORITY, standIns.alive);
        // The single suggestion is party.png, which was added with analysedImage before the
        // failing query.
        assertEquals(1, engine.getImageSuggestionsDelta().suggestions.size());
    }
}
