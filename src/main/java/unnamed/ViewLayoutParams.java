/*
 * Layout parameters that add an index and a gravity to ItemLayoutParams. Only the width-and-height
 * constructor sets defaults, index -1 and gravity 0. The other constructors leave both fields at
 * Java's default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ViewLayoutParams extends ItemLayoutParams {
    public int index;
    public int gravity;

    public ViewLayoutParams(int width, int height) {
        super(width, height);
        index = -1;
        gravity = 0;
    }

    public ViewLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ViewLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ViewLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
