/*
 * A one-row adapter whose state lives in its mutable fields. The audit screen sets collapsed,
 * count and loaded, then calls refresh to rebind the row. Binding applies that state to the title,
 * count, chevron and action button, and attaches the two click callbacks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;

/**
 * The one-row header above an audit section: its title in the section's colour, the count once
 * the analysis has loaded, and a chevron that points down while the section is collapsed. Tapping
 * the row calls toggle; the action button shows only when there is an action and something to act
 * on.
 */
public final class SectionHeader extends RecyclerView.Adapter<HeaderViewHolder> {
    public final String title;
    public final int color;
    public final SectionHeaderCallback toggle;
    public final SectionHeaderCallback action;
    public boolean collapsed;
    public int count;
    public boolean loaded;

    public SectionHeader(String title, int color, SectionHeaderCallback toggle, SectionHeaderCallback action) {
        this.title = title;
        this.color = color;
        this.toggle = toggle;
        this.action = action;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Always exactly one row, whatever the size of the section below it.
        return 1;
    }

    @Override
    public final HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_header, parent, false));
    }

    @Override
    public final void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.titleView.setText(title);
        holder.titleView.setTextColor(color);
        // Before loading, the count is blank, so the default 0 is not shown as if it were a real
        // result.
        holder.countView.setText(loaded ? String.valueOf(count) : "");
        // 0 degrees while collapsed and 180 while expanded, so the chevron turns over each time
        // the state flips.
        holder.chevronView.setRotation(collapsed ? 0f : 180f);
        // The whole row, not just the chevron, is the toggle target.
        holder.itemView.setOnClickListener(toggle);
        // count is checked even before loading, so the button stays hidden until a count above 0
        // is set. With count 3 but no action, it is still hidden.
        holder.actionButton.setVisibility(action != null && count > 0 ? View.VISIBLE : View.GONE);
        holder.actionButton.setOnClickListener(action);
    }
}
