package app.autoupdate2;

import analytics.EventLogger;
import app.util.AppUtils;

import preference.ActionListener;
import preference.OnPreferenceClickListener;
import preference.PreferenceInflater;
import preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

/**
 * Preference screen for the auto-update option; the summary is built from the app's own preference
 * store.
 */
public final class AutoUpdateSettingsFragment extends ActionListener implements OnPreferenceClickListener {
   public ListPreference autoUpdatePreference;

   @Override
   public final void onPreferenceClick(Preference preference) {
      Log.e("ContentSuggestionsSettingsFragment", "onPreferenceClick: " + preference.n);
   }

   @Override
   public final void onCreatePreferences() {
      PreferenceManager manager = this.preferenceManager;
      // preferenceManager is only set once super.onCreate has run.
      if (manager == null) {
         throw new RuntimeException("This should be called after super.onCreate.");
      }

      Context context = this.styledContext;
      PreferenceScreen rootScreen = manager.preferenceScreen;
      // While noCommit is set, edits collect in the editor and are applied once after inflation.
      manager.noCommit = true;
      PreferenceInflater inflater = new PreferenceInflater(context, manager);
      XmlResourceParser parser = context.getResources().getXml(2132148224);

      PreferenceGroup group;
      try {
         group = inflater.inflate(parser, rootScreen);
      } finally {
         // The parser is closed even if inflation throws.
         parser.close();
      }

      PreferenceScreen screen = (PreferenceScreen)group;
      screen.k(manager);
      SharedPreferences.Editor editor = manager.editor;
      if (editor != null) {
         editor.apply();
      }

      manager.noCommit = false;
      PreferenceManager currentManager = this.preferenceManager;
      PreferenceGroup currentScreen = currentManager.preferenceScreen;
      // Only a different screen replaces the current one and schedules a bind.
      if (screen != currentScreen) {
         if (currentScreen != null) {
            currentScreen.n();
         }

         currentManager.preferenceScreen = screen;
         this.hasPreferences = true;
         // Ask the handler to bind the new screen once, if it is not already pending.
         if (this.initialized) {
            Handler handler = this.handler;
            if (!handler.hasMessages(1)) {
               handler.obtainMessage(1).sendToTarget();
            }
         }
      }

      PreferenceManager finalManager = this.preferenceManager;
      Preference found = null;
      if (finalManager != null) {
         PreferenceGroup preferenceScreen = finalManager.preferenceScreen;
         if (preferenceScreen != null) {
            found = preferenceScreen.y("last_auto_update_option_selected");
         }
      }

      ListPreference listPreference = (ListPreference)found;
      this.autoUpdatePreference = listPreference;
      if (listPreference != null) {
         listPreference.g = this;
      }

      EventLogger.logEvent("270", "2701");
   }

   public final String getSummaryForValue() {
      String value = AppUtils.getPrefString("last_auto_update_option_selected", null);
      String summary;
      // "0" and "1" each have their own summary; null or any other value gets the third.
      if (TextUtils.equals(value, "0")) {
         summary = this.getString(2131951849);
      } else if (TextUtils.equals(value, "1")) {
         summary = this.getString(2131951851);
      } else {
         summary = this.getString(2131951837);
      }

      return summary;
   }

   @Override
   public final void onResume() {
      // Value and summary are refreshed on every resume, before super.onResume, so changes made
      // elsewhere show.
      this.autoUpdatePreference.v = AppUtils.getPrefString("last_auto_update_option_selected", null);
      this.autoUpdatePreference.y(this.getSummaryForValue());
      super.onResume();
   }
}
