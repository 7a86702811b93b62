package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Drives system bar appearance through the window's insets controller and also keeps the older
 * decor view light-bar flags in step with it.
 */
public class InsetsControllerApi30 extends m50 {
    public final WindowInsetsController insetsController;
    public final Window window;

    public InsetsControllerApi30(Window window, bt helper) {
        super();
        // Window.getInsetsController() exists only from API 30 on, so this class must be built
        // only on such devices.
        this.insetsController = window.getInsetsController();
        this.window = window;

    }

    @Override
    public boolean L() {
        oa1.d(insetsController);
        // True only when the light-status-bar appearance bit is set. Other appearance bits do not
        // affect the result.
        int appearance = insetsController.getSystemBarsAppearance();
        return (appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Override
    public final void W(boolean z) {
        // Each branch changes only the light-navigation-bar flag and keeps the other visibility
        // flags. A null window skips the flag update but still reaches the controller call.
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | decorView.getSystemUiVisibility());
            }
            oa1.i(insetsController);
        } else {
            Window window2 = this.window;
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                decorView2.setSystemUiVisibility(~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR & decorView2.getSystemUiVisibility());
            }
            oa1.j(insetsController);
        }
    }

    @Override
    public final void X(boolean z) {
        // Same pattern as W, for the light-status-bar flag.
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decorView.getSystemUiVisibility());
            }
            oa1.f(insetsController);
        } else {
            Window window2 = this.window;
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                decorView2.setSystemUiVisibility(~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & decorView2.getSystemUiVisibility());
            }
            oa1.h(insetsController);
        }
    }
}
