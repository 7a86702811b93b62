/*
 * Applies system-bar insets as padding on one edge of a view: kind 1 sets the top and every other
 * kind sets the bottom, while the other sides keep their padding. The insets are returned
 * unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvino.passvault.presentation.main.MainActivity;

/**
 * Insets for the bottom-bar layout, where no toolbar sits above the chips. Kind 1 pads the chip row
 * below the status bar; kind 2 pads the selection bar above the navigation bar.
 */
public final class MainInsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;
    public final byte kind;

    public MainInsetsListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = kind == 1 ? insets.getInsets(WindowInsetsCompat.Type.systemBars()).top : view.getPaddingTop();
        int bottom = kind == 1 ? view.getPaddingBottom() : insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        // The inset replaces that padding instead of adding to it, so a 24 px status bar gives top
        // padding 24 on every dispatch.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        return insets;
    }
}
