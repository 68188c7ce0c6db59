/*
 * Sends one EventLogger event for any button press in the dialog and does nothing else.
 */
package app.suggest;

import android.content.DialogInterface;

import app.logging.EventLogger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	
	public DialogClickListener () {
        super();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
		EventLogger.logEvent("200", "2040");
	}
}
