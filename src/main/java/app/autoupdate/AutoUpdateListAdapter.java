/*
 * Shows the auto-update choices as a single-choice list of rows, each with a title, an optional
 * summary, a divider and a radio button. getView reuses a row's cached OptionViewHolder and binds
 * the OptionItem at that position. It then reads the stored preference for the user found by
 * getSecureFolderUserId to decide which radio is checked. The preference is read again for every
 * row bound, and each row's container gets a RowClickListener carrying its option value and this
 * adapter.
 */
package app.autoupdate;

import app.util.ApplicationUtil;
import settings.SecureSettings;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.samsung.android.knox.SemPersonaManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoUpdateListAdapter extends BaseAdapter {
   public final Context context;
   /**
    * OptionItem entries in display order: getCount returns their number and getView indexes them
    * by position.
    */
   public final ArrayList items;

   public AutoUpdateListAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
   }

   /**
    * Scans the caller's user profiles and returns the identifier of the last one SemPersonaManager
    * marks as a secure folder, or 0 when none is.
    */
   public static int getSecureFolderUserId() {
      Iterator iterator = ((UserManager)ApplicationUtil.getAppContext().getSystemService("user")).getUserProfiles().iterator();
      int userId = 0;

      while(iterator.hasNext()) {
         UserHandle handle = (UserHandle)iterator.next();
         if (SemPersonaManager.isSecureFolderId(handle.getIdentifier())) {
            userId = handle.getIdentifier();
         }
      }

      return userId;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      OptionViewHolder holder;
      // A recycled view is kept only when its tag is an OptionViewHolder; an untagged or
      // differently tagged view is dropped, and a fresh row is inflated below.
      if (convertView != null && convertView.getTag() != null) {
         Object tag = convertView.getTag();
         if (tag instanceof OptionViewHolder) {
            holder = (OptionViewHolder)tag;
         } else {
            holder = null;
            convertView = null;
         }
      } else {
         holder = null;
         convertView = null;
      }

      if (holder == null) {
         holder = new OptionViewHolder();
         convertView = LayoutInflater.from(this.context).inflate(2131558418, parent, false);
         holder.radio = (RadioButton)convertView.findViewById(2131361874);
         holder.title = (TextView)convertView.findViewById(2131361876);
         holder.summary = (TextView)convertView.findViewById(2131361875);
         holder.divider = convertView.findViewById(2131361946);
         holder.container = (LinearLayout)convertView.findViewById(2131362101);
         // Keeping the holder in the tag lets later calls for this view skip the findViewById
         // lookups.
         convertView.setTag(holder);
      }

      TextView titleView = holder.title;
      TextView summaryView = holder.summary;
      ArrayList options = this.items;
      int optionValue = ((OptionItem)options.get(position)).value;
      titleView.setText(((OptionItem)options.get(position)).title);
      // An empty summary collapses its line with GONE. VISIBLE is set again in the other branch
      // because a recycled row may arrive hidden.
      if (((OptionItem)options.get(position)).summary.length() < 1) {
         summaryView.setVisibility(View.GONE);
      } else {
         summaryView.setVisibility(View.VISIBLE);
         summaryView.setText(((OptionItem)options.get(position)).summary);
      }

      // A missing value falls back to "2" and an unparsable one to 2. So stored "1" checks only
      // the row whose value is 1, while stored "x" checks the row with value 2.
      String stored = SecureSettings.readAutoUpdatePreference(ApplicationUtil.getAppContext().getContentResolver(), getSecureFolderUserId());
      String preference = stored;
      if (stored == null) {
         Log.e("AutoUpdateListAdaptor", "getCurrentPreference autoUpdatePreference is null");
         preference = "2";
      } else {
         Log.e("AutoUpdateListAdaptor", "getCurrentPreference autoUpdatePreference " + preference);
      }

      int selectedValue;
      try {
         selectedValue = Integer.parseInt(preference);
      } catch (NumberFormatException e) {
         selectedValue = 2;
      }

      if (optionValue == 2) {
         holder.divider.setVisibility(View.GONE);
      } else {
         holder.divider.setVisibility(View.VISIBLE);
      }

      // Both branches call setChecked because a recycled row may still carry the previous row's
      // check state.
      if (optionValue == selectedValue) {
         holder.radio.setChecked(true);
      } else {
         holder.radio.setChecked(false);
      }

      holder.container.setOnClickListener(new RowClickListener(optionValue, 0, this));
      return convertView;
   }
}
