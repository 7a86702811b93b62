/*
 * StyledView subclass adding four public padding ints and a checked flag; the constructor only
 * passes its arguments to the superclass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class ExtraStyleView extends StyledView {
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public boolean checked;

    public ExtraStyleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
