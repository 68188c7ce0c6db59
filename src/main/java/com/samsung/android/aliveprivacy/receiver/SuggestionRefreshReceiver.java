/*
 * Turns two app-defined broadcast actions into calls on the engine model. REFRESH_SUGGESTIONS
 * starts an image suggestion refresh with the application context. SAVE_SUGGESTIONS asks the model
 * to write its suggestions to a file. The model is fetched lazily and kept in a field for later
 * broadcasts to this receiver object. A null intent or action is logged and dropped; unknown
 * actions are ignored.
 */
package com.samsung.android.aliveprivacy.receiver;

import app.welnetix.model.WelnetixEngineModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

import app.util.ApplicationUtil;

import app.util.FileUtil;

public class SuggestionRefreshReceiver extends BroadcastReceiver {
    public Context context;
    public WelnetixEngineModel suggestionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            FileUtil.printError("SuggestionRefreshReceiver", "intent is null");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            FileUtil.printError("SuggestionRefreshReceiver", "action is null");
            return;
        }

        // Every action is written through the error log, including the ones handled below.
        FileUtil.printError("SuggestionRefreshReceiver", "action : " + action);
        if(action.equals("com.samsung.aliveprivacy.action.REFRESH_SUGGESTIONS")) {
            // The application context replaces the receiver's own context, so the refresh does not
            // depend on the short-lived broadcast context.
            this.context = ApplicationUtil.getAppContext();
            if (suggestionManager == null)
                suggestionManager = AppUtils.getEngineModel();

            // The refresh is started on the broadcast thread; this method returns once the model
            // call returns.
            suggestionManager.refreshImageSuggestions(this.context, 1);
        }else if(action.equals("com.samsung.aliveprivacy.action.SAVE_SUGGESTIONS")){
            if (suggestionManager == null)
                suggestionManager = AppUtils.getEngineModel();

            suggestionManager.logSuggestionsToFile();
        }
    }
}
