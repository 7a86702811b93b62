/*
 * Keeps the two views of one colour swatch, found once when the holder is made, together with the
 * ColorAdapter that owns it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvino.passvault.R;

/**
 * One swatch of the colour grid: colorView shows the colour, clickArea takes the click.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ColorAdapter adapter;
    public final View colorView;
    public final View clickArea;

    public ColorViewHolder(ColorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.colorView = view.findViewById(R.id.colorView);
        this.clickArea = view.findViewById(R.id.clickArea);
    }
}
