/*
 * Keeps a view's transition visibility and its parent's layout in step while a visibility
 * animation runs inside a scene transition. The constructor suppresses the parent's layout at
 * once. Pausing releases suppression and applies the target visibility, and resuming suppresses
 * again and shows the view. A normal end applies the target visibility unless canceled and always
 * releases suppression. A reversed start shows the view again, and the listener detaches itself
 * when the transition ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionVisibilityListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final View view;
    public final int visibility;
    public final ViewGroup parent;
    public final boolean layoutSuppressionEnabled;
    public boolean canceled = false;
    /**
     * Tracks the current suppression so the parent is only told about real changes.
     */
    public boolean layoutSuppressed;

    public TransitionVisibilityListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
        // A null parent, as for a detached view, turns every suppression call into a no-op.
        this.parent = (ViewGroup) view.getParent();
        this.layoutSuppressionEnabled = true;
        suppressParentLayout(true);
    }

    @Override
    public final void onTransitionStart(SceneTransition transition) {
    }

    @Override
    public final void onTransitionPause() {
        suppressParentLayout(false);
        if (this.canceled) {
            return;
        }
        TransitionViewUtils.setTransitionVisibility(this.view, this.visibility);
    }

    @Override
    public final void onTransitionResume() {
        suppressParentLayout(true);
        if (this.canceled) {
            return;
        }
        // 0 is View.VISIBLE, so the view shows while the transition runs.
        TransitionViewUtils.setTransitionVisibility(this.view, 0);
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(SceneTransition transition) {
    }

    public final void suppressParentLayout(boolean suppress) {
        if (this.layoutSuppressionEnabled && this.layoutSuppressed != suppress) {
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                this.layoutSuppressed = suppress;
                ViewGroupCompatUtils.suppressLayout(viewGroup, suppress);
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only flags the cancel; the platform calls onAnimationEnd after a cancel, and suppression
        // is released there.
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        if (isReverse) {
            return;
        }
        if (!this.canceled) {
            TransitionViewUtils.setTransitionVisibility(this.view, this.visibility);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
        suppressParentLayout(false);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            TransitionViewUtils.setTransitionVisibility(this.view, 0);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * Used where the platform calls only the single-argument form, and treated as a non-reversed
     * end.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.canceled) {
            TransitionViewUtils.setTransitionVisibility(this.view, this.visibility);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
        suppressParentLayout(false);
    }
}
