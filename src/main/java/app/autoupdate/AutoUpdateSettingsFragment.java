/*
 * Settings screen for the auto-update ListPreference. onCreatePreferences points the preference
 * manager at a named shared-preferences file, inflates the screen and keeps the list stored under
 * key last_auto_update_option_selected. Each onResume copies the stored value into that list and
 * sets its summary from getSummaryForValue. onResume uses autoUpdatePreference without a check, so
 * it relies on onCreatePreferences having found the list.
 */
package app.autoupdate;

import app.logging.EventLogger;
import app.util.AppUtils;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.Preference.OnPreferenceClickListener;
import androidx.preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

public final class AutoUpdateSettingsFragment extends PreferenceFragmentCompat implements OnPreferenceClickListener {
   public ListPreference autoUpdatePreference;

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      Log.e("ContentSuggestionsSettingsFragment", "onPreferenceClick: " + preference.getKey());
      // Returning false leaves the click unconsumed, so the preference's own handling is not cut
      // short.
      return false;
   }

   @Override
   public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      // The list saves into the store that onResume and getSummaryForValue read back
      getPreferenceManager().setSharedPreferencesName("com.samsung.discover.PREFS_FILE");
      addPreferencesFromResource(2132148224);

      PreferenceManager manager = getPreferenceManager();
      Preference found = null;
      if (manager != null) {
         PreferenceGroup preferenceScreen = manager.getPreferenceScreen();
         if (preferenceScreen != null) {
            found = preferenceScreen.findPreference("last_auto_update_option_selected");
         }
      }

      ListPreference listPreference = (ListPreference)found;
      this.autoUpdatePreference = listPreference;
      if (listPreference != null) {
         listPreference.setOnPreferenceClickListener(this);
      }

      EventLogger.logEvent("270", "2701");
   }

   /**
    * Maps the stored option to summary text: "0" and "1" each have their own string, while null or
    * any other value gets a third, fallback string.
    */
   public final String getSummaryForValue() {
      String value = AppUtils.getPrefString("last_auto_update_option_selected", null);
      String summary;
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
      // The stored string, possibly null, is pushed into the list on every resume, so a value
      // changed elsewhere shows up here.
      this.autoUpdatePreference.setValue(AppUtils.getPrefString("last_auto_update_option_selected", null));
      this.autoUpdatePreference.setSummary(this.getSummaryForValue());
      super.onResume();
   }
}
