/*
 * Holds the views of one vault list row so that binding needs no repeated lookups. The row's root
 * view is itself the card, and the icon, title, username, updated-at and category chip views are
 * found once by id in the constructor. listener keeps the owning NoteAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;

public final class VaultItemViewHolder extends RecyclerView.ViewHolder {
    public final NoteAdapter listener;
    public final MaterialCardView cardView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView usernameView;
    public final TextView updatedAtView;
    public final MaterialTextView categoryChipView;

    public VaultItemViewHolder(View itemView, NoteAdapter listener) {
        super(itemView);
        this.listener = listener;
        // The root is cast, so the row layout's top element must be a MaterialCardView or
        // construction throws ClassCastException.
        this.cardView = (MaterialCardView) itemView;
        this.iconView = (ImageView) itemView.findViewById(R.id.ivTypeIcon);
        this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        this.usernameView = (TextView) itemView.findViewById(R.id.tvUsername);
        this.updatedAtView = (TextView) itemView.findViewById(R.id.tvUpdatedAt);
        // findViewById returns null when the id is absent from the inflated layout, so a missing
        // view surfaces only when a field is used during binding.
        this.categoryChipView = (MaterialTextView) itemView.findViewById(R.id.tvCategoryChip);
    }
}
