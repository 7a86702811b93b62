/*
 * Applies a Material expandable behavior's state to a floating action button once, on the next
 * pre-draw pass, and only if the behavior's current state still equals the state captured at
 * construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandableLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final int expectedState;
    public final ExpandableView fab;

    public ExpandableLayoutListener(ExpandableBehavior behavior, View anchorView, int state, ExpandableView fab) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.expectedState = state;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        View anchorView = this.anchorView;
        // Unregistered first, so it fires at most once.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behavior = this.behavior;
        if (behavior.currentState == this.expectedState) {
            ExpandableView fab = this.fab;
            // fab must be a FloatingActionButton; its expanded flag is applied without animation.
            behavior.onExpandedStateChange((View) fab, anchorView, ((FloatingActionButton) fab).expandableWidgetHelper.expanded, false);
        }
        // Returning false cancels this drawing pass.
        return false;
    }
}
