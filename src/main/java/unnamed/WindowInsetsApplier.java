/*
 * Sets a view's bottom padding from three parts: the system bar bottom inset, optionally the
 * theme's action bar height, and a 16dp margin. The action bar height and dp scale are resolved
 * through MainActivity's theme and display metrics.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvino.passvault.presentation.main.MainActivity;

public final class WindowInsetsApplier implements OnApplyWindowInsetsListener {
    public final boolean applyActionBarPadding;
    public final MainActivity activity;

    public WindowInsetsApplier(boolean applyActionBarPadding, MainActivity mainActivity) {
        this.applyActionBarPadding = applyActionBarPadding;
        this.activity = mainActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the bottom edge of the system bar insets is used.
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        boolean applyPadding = this.applyActionBarPadding;
        MainActivity mainActivity = this.activity;
        int actionBarHeight = 0;
        // If the flag is false or actionBarSize does not resolve, the action bar height stays 0.
        if (applyPadding) {
            TypedValue tv = new TypedValue();
            if (mainActivity.getTheme()
                    .resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mainActivity.getResources().getDisplayMetrics());
            }
        }

        // bottom inset plus action bar height plus a 16dp margin
        int bottomPadding = bottomInset + actionBarHeight + (int) (16.0F * mainActivity.getResources().getDisplayMetrics().density);
        // The bottom padding is replaced, not added to, so repeated inset passes do not stack.
        // With density 2, a 48px inset and a 112px action bar, it comes to 48 + 112 + 32 = 192px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                bottomPadding);
        // The insets are returned unchanged, so this listener does not consume them.
        return insets;
    }
}
