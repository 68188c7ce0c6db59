/*
 * Caches one auto-update row's views so AutoUpdateListAdapter.getView can rebind a recycled row
 * without looking them up again.
 */
package app.autoupdate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public final class OptionViewHolder {
   public LinearLayout container;
   public View divider;
   public RadioButton radio;
   public TextView summary;
   public TextView title;
}
