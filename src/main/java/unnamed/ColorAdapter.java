/*
 * Shows a list of color strings in a RecyclerView, inflating one item_color row per entry. Binding
 * paints each row's swatch from its parsed string and gives its click area an ActionClickListener
 * that carries the holder's adapter reference, that same string and action code 2.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;

import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemClickCallback listener;
    public final List items;

    public ColorAdapter(List items, ItemClickCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder view = (ColorViewHolder) holder;
        // items is a raw List, so each entry is cast here and a non-String entry throws
        // ClassCastException at bind time.
        String color = (String) this.items.get(position);
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for anything it cannot read, which the catch below handles.
            view.colorView.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException unused) {
            // Gray fallback for an unparsable color string.
            view.colorView.setBackgroundColor(-7829368);
        }

        view.clickArea.setOnClickListener(new ActionClickListener(view.adapter, color, (byte) 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorViewHolder colorViewHolder = new ColorViewHolder(
            this,
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false)
        );
        return colorViewHolder;
    }
}
