/*
 * Binds the category list to item_category rows: a colour swatch parsed from each category's hex
 * string, its name and a delete button. setItems replaces the whole list and redraws every row.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the category list: colour, name and a delete button that hands the category to
 * clickCallback.
 */
public final class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemClickCallback<Category> clickCallback;
    /**
     * Starts empty, so the list shows no rows until setItems.
     */
    public List<Category> items = new ArrayList<>();

    public CategoryListAdapter(ItemClickCallback<Category> clickCallback) {
        this.clickCallback = clickCallback;
    }

    public final void setItems(List<Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = this.items.get(position);
        try {
            // An unparseable colour string makes Color.parseColor throw, and the swatch falls back
            // to grey instead.
            holder.itemView.findViewById(R.id.categoryColor).setBackgroundColor(Color.parseColor(category.getColorHex()));
        } catch (IllegalArgumentException unused) {
            holder.itemView.findViewById(R.id.categoryColor).setBackgroundColor(Color.GRAY);
        }
        ((TextView) holder.itemView.findViewById(R.id.categoryName)).setText(category.getName());
        // A fresh listener on each bind ties the delete button to the category the recycled row
        // now shows.
        holder.itemView.findViewById(R.id.btnDelete).setOnClickListener(new ActionClickListener(this, category, (byte) 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder caches no views, so each bind looks the row's views up again with
        // findViewById.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
