/*
 * View holder that only passes its view to BaseViewHolder.
 */
package unnamed;

import android.view.View;

public final class ViewHolder2 extends BaseViewHolder {
    public ViewHolder2(View view) {
        super(view);
    }
}
