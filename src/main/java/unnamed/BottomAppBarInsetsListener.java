/*
 * Sets the bar's bottom padding to the system bars' bottom inset.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the bottom app bar's content above the navigation bar.
 */
public final class BottomAppBarInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The bottom padding is replaced, not added to, so repeated inset passes never stack;
        // left, top and right padding stay.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        // Returning the insets unchanged lets child views receive them too.
        return insets;
    }
}
