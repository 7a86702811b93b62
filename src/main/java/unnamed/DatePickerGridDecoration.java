/*
 * Item decoration whose draw step acts only when the list's adapter is an instance of class m from
 * the material datepicker package and its layout manager is a GridLayoutManager; any other
 * combination leaves the canvas untouched.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DatePickerGridDecoration extends ItemDecorationBase {
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        if ((recyclerView.getAdapter() instanceof com.google.android.material.datepicker.m) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            com.google.android.material.datepicker.m adapter = (com.google.android.material.datepicker.m) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            throw null;
        }
    }
}
