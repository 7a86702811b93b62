/*
 * Shows the backup files in a RecyclerView, one row per BackupItem with its name, formatted size
 * and modification time. submitList swaps in the whole list, and each bound row hands its own item
 * to the click listener.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;
import com.welvino.passvault.data.model.BackupItem;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The backup rows: name, then size and date. A row click goes to clickCallback (ActionClickListener kind 0). */
public final class BackupListAdapter extends RecyclerView.Adapter<BackupListAdapter.Holder> {
    public ItemClickCallback clickCallback;
    /**
     * Starts empty, so the list shows no rows before the first submitList.
     */
    public List<BackupItem> items = Collections.emptyList();

    public final void submitList(List<BackupItem> list) {
        // The given list is kept, not copied, and every row is redrawn.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        BackupItem item = items.get(position);
        holder.name.setText(item.getName());
        // lastModified is in milliseconds since the epoch; the date and time follow the device's
        // locale and 12- or 24-hour setting, a medium date then a space then the time.
        String date = DateFormat.getMediumDateFormat(holder.itemView.getContext()).format(new Date(item.getLastModified()))
                + " " + DateFormat.getTimeFormat(holder.itemView.getContext()).format(new Date(item.getLastModified()));
        holder.details.setText(holder.itemView.getContext().getString(R.string.backup_details,
                CommonUtils.formatFileSize(item.getSize()), date));
        // A new listener is set on each bind, so a recycled row always reports the item it now
        // shows.
        holder.itemView.setOnClickListener(new ActionClickListener(this, item, (byte) 0));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView details;

        /**
         * The two text views are looked up once per inflated row and reused on every bind.
         */
        public Holder(View view) {
            super(view);
            this.name = view.findViewById(R.id.tvBackupName);
            this.details = view.findViewById(R.id.tvBackupDetails);
        }
    }
}
