/*
 * Plain holder that groups a view with its tag, animator, transition handle, captured values and
 * window id, with no behavior of its own.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class ViewTransitionState {
    public View view;
    public String tag;
    public Animator animator;
    public TransitionHandle transition;
    public TransitionSnapshot transitionValues;
    public WindowId windowId;
}
