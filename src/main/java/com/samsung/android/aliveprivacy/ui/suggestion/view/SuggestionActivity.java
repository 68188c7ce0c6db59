/*
 * Entry screen for privacy suggestions. onCreate gets a SuggestionState through IndexedStore. When
 * its store's isInitialSetUp() is true, it starts SetupActivity and finishes without building any
 * UI. Otherwise it sets the layout, picks a header message from the stored launch count, adds
 * PrivacySuggestionFragment unless a fragment with its tag exists, and sets the action bar title.
 * The options menu is inflated once, its items are kept in menuHolder and refreshed on each
 * prepare, and selections log events, open other screens or switch debug mode.
 */
package com.samsung.android.aliveprivacy.ui.suggestion.view;

import analytics.TaggedCallback;
import app.permission.PermissionActivity;
import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.data.AppPreferences;
import app.logging.EventLogger;
import app.suggest.PrivacySuggestionFragment;
import androidx.appcompat.app.ActionBar;
import support.MenuHolder;
import app.util.ApplicationUtil;
import app.util.FileUtil;
import app.suggestions.SuggestionState;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.aboutme.AboutMeActivity;
import com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings.AutoUpdateOptionsActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.setup.view.SetupActivity;

public class SuggestionActivity extends PermissionActivity {
	public TextView messageText;
	/**
	 * The check in onCreate reads and increments the stored count only while launchCount is -1, so
	 * once it is set, later onCreate calls on the same state object reuse it instead of counting
	 * again.
	 */
	public SuggestionState state;
	public MenuHolder menuHolder;

	@Override
	public final String logTag() {
		return "SuggestionActivity";
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileUtil.logDebug(logTag(), "onCreate");
		this.state = (SuggestionState) new IndexedStore((ViewModelStoreOwner) this).getViewModel(SuggestionState.class);
		if (this.state.store.isInitialSetUp()) {
			startActivity(new Intent(this, SetupActivity.class));
			finish();
		} else {
			setContentView(R.layout.activity_suggestion);
			this.messageText = (TextView) findViewById(R.id.suggestion_header_text);
			SuggestionState suggestionState = this.state;
			// Read the launch count once and store it incremented for the next launch
			if (suggestionState.launchCount == -1) {
				AppPreferences appPreferences = suggestionState.store;
				// A missing key reads as 0, so a first launch gets 0 % 4 = 0, shows the default
				// header and stores 1 for the next run. A stored 6 gives 6 % 4 = 2, shows the
				// third header and stores 7.
				suggestionState.launchCount = ((SharedPreferences) ((TaggedDelegate) appPreferences.value).target).getLong("app_launch_count", 0);
				appPreferences.setAppLaunchCount(suggestionState.launchCount + 1);
			}
			// The header text rotates through four messages by launch count
			switch ((int) (suggestionState.launchCount % 4)) {
				case 1:
					this.messageText.setText(R.string.suggestion_header_second);
					break;
				case 2:
					this.messageText.setText(R.string.suggestion_header_third);
					break;
				case 3:
					this.messageText.setText(R.string.suggestion_header_fourth);
					break;
				default:
					this.messageText.setText(R.string.suggestion_header_default);
					break;
			}
			// Looking up the tag first stops a recreated activity from adding a second copy,
			// because its fragment manager restores the earlier fragment. The transaction is
			// committed even when nothing was added.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("SuggestionFragment");
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (fragment == null) {
				// 1 is the add operation
				transaction.add(R.id.content_frame, new PrivacySuggestionFragment(), "SuggestionFragment");
			}
			transaction.commit();
			ActionBar supportActionBar = getSupportActionBar();
			// The action bar is null when the theme provides none, and the title is then skipped.
			if (supportActionBar != null) {
				supportActionBar.setTitle(R.string.suggestion_title);
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		FileUtil.logDebug(logTag(), "onCreateOptionsMenu");
		FileUtil.logDebug(logTag(), "create new optionsMenu");
		// Inflation and capture happen only while menuHolder is null, so later calls keep the
		// items captured from the first menu. The contact and auto-update lookups keep no result.
		if (this.menuHolder == null) {
			getMenuInflater().inflate(R.menu.suggestion_menu, menu);
			MenuHolder menuHolder = new MenuHolder(6);
			menuHolder.imageRemoveItem = menu.findItem(R.id.action_remove_images);
			menuHolder.videoRemoveItem = menu.findItem(R.id.action_remove_videos);
			menu.findItem(R.id.action_contact_us);
			menuHolder.aboutMeItem = menu.findItem(R.id.action_about);
			menu.findItem(R.id.action_auto_update);
			this.menuHolder = menuHolder;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		// Every selection logs this event first, unmatched ids included. The removal, about and
		// auto-update branches then log a second event of their own.
		EventLogger.logEvent("200", "2000");
		int menuItemId = menuItem.getItemId();
		if (menuItemId == R.id.action_remove_images) {
			EventLogger.logEvent("200", "2006");
			Intent intent = new Intent(this, ImageSuggestionActivity.class);
			intent.putExtra("open_for_remove", true);
			startActivity(intent);
		} else if (menuItemId == R.id.action_remove_videos) {
			EventLogger.logEvent("200", "2010");
			Intent intent2 = new Intent(this, VideoSuggestionActivity.class);
			intent2.putExtra("open_for_remove", true);
			startActivity(intent2);
		} else if (menuItemId == R.id.action_contact_us) {
			Toast.makeText(this, "Contact Us: Waiting for UX", Toast.LENGTH_SHORT).show();
		} else if (menuItemId == R.id.action_about) {
			EventLogger.logEvent("200", "2007");
			startActivity(new Intent(this, AboutMeActivity.class));
		} else if (menuItemId == R.id.action_debug_on) {
			this.menuHolder.refresh();
			ApplicationUtil.debugModeLiveData.setValue(true);
		} else if (menuItemId == R.id.action_debug_off) {
			this.menuHolder.refresh();
			ApplicationUtil.debugModeLiveData.setValue(false);
		} else if (menuItemId == android.R.id.home) {
			onBackPressed();
		} else if (menuItemId == R.id.action_auto_update) {
			startActivity(new Intent(this, AutoUpdateOptionsActivity.class));
			EventLogger.logEvent("200", "2002");
		}
		// True is returned for every id, matched or not, and super.onOptionsItemSelected is never
		// called.
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		FileUtil.logDebug(logTag(), "onPrepareOptionsMenu");
		MenuHolder menuHolder = this.menuHolder;
		// menuHolder is null until onCreateOptionsMenu has run once, so nothing is refreshed
		// before then.
		if (menuHolder != null) {
			menuHolder.refresh();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		if (!ApplicationUtil.isServiceVersionAtLeast()) {
			new TaggedCallback(11, this).run();
		}
		if (!ApplicationUtil.isVersionCompatible()) {
			new TaggedDelegate(12, this).showConfirmDialog();
		}
		super.onResume();
		// Permission checks are skipped while initial setup is pending, which is the case where
		// onCreate already started SetupActivity. The service permission is checked only when
		// checkStoragePermission() returns true.
		if (!this.state.store.isInitialSetUp() && checkStoragePermission()) {
			checkAliveServicePermission();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
}
