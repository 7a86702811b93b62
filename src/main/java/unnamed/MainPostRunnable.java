/*
 * Runs one of three actions on MainActivity, chosen by kind. Kind 0 asks the add button for a new
 * layout, and kind 1 makes the illustration and message visible. Any other kind builds a
 * DispatchRunnable2 with kind 6 from the activity and its current intent, and runs it directly
 * inside run rather than posting it again.
 */
package unnamed;

import android.view.View;

import com.welvino.passvault.presentation.main.MainActivity;

/**
 * Runs after MainActivity's views are attached. 0: lays the FAB out again where onCreate anchored
 * it. 1: shows the empty state. 2: opens the generator for the launcher shortcut.
 */
public final class MainPostRunnable implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public MainPostRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.binding.fabAdd.requestLayout();
                break;
            case 1:
                activity.binding.contentMain.ivIllustration.setVisibility(View.VISIBLE);
                activity.binding.contentMain.tvMessage.setVisibility(View.VISIBLE);
                break;
            default:
                new DispatchRunnable2(activity, activity.getIntent(), (byte) 6).run();
                break;
        }
    }
}
