/*
 * Holds the views of a list header row: title, count, chevron and action button. Each is looked up
 * once at construction, so binding code can reuse them without repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.welvino.passvault.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
   public final MaterialButton actionButton;
   public final ImageView chevronView;
   public final TextView countView;
   public final TextView titleView;

   public HeaderViewHolder(View view) {
      super(view);
      this.titleView = (TextView)view.findViewById(R.id.tvHeaderTitle);
      this.countView = (TextView)view.findViewById(R.id.tvHeaderCount);
      this.chevronView = (ImageView)view.findViewById(R.id.ivChevron);
      this.actionButton = (MaterialButton)view.findViewById(R.id.btnSmartAction);
   }
}
