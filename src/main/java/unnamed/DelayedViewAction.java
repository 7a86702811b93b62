/*
 * Deferred action on one view, chosen by actionType: 0 requests a new layout pass, and any other
 * value asks the input method manager to show the soft keyboard for the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class DelayedViewAction implements Runnable {
    public final View view;
    public final byte actionType;

    public DelayedViewAction(View view, byte actionType) {
        this.actionType = actionType;
        this.view = view;
    }

    @Override
    public final void run() {
        int action = this.actionType;
        View view = this.view;
        switch (action) {
            case 0:
                int ignored = BottomAppBar.B0;
                view.requestLayout();
                return;
            default:
                // Flag 1 is SHOW_IMPLICIT, marking the request as not made directly by the user.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }
}
