/*
 * Runs one of four jobs chosen by mode. Each constructor fixes the mode and fills the three
 * untyped fields that its branch casts. Mode 0 steps a header fling, mode 1 calls a task and posts
 * its result to a handler, and mode 2 runs a collector block in the scope's context. Any other
 * mode attaches a view and starts an animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class TaskRunnable implements Runnable {

    public final byte mode;

    public Object secondary;

    public Object primary;

    public Object tertiary;

    /**
     * Mode 2: primary holds the scope, secondary the database and tertiary the flow builder.
     */
    public TaskRunnable(Scope scope, DatabaseBase database, FlowBuilder flowBuilder) {
        this.mode = 2;
        this.primary = scope;
        this.secondary = database;
        this.tertiary = flowBuilder;
    }

    @Override
    public final void run() {
        Object obj = null;
        switch (this.mode) {
            case 0:
                {
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.primary;
                    HeaderBehavior headerBehavior = (HeaderBehavior) this.tertiary;
                    View view = (View) this.secondary;
                    if (view != null) {
                        OverScroller overScroller = headerBehavior.scroller;
                        if (overScroller != null) {
                            if (overScroller.computeScrollOffset()) {
                                headerBehavior.setHeaderOffset(coordinatorLayout, view, headerBehavior.scroller.getCurrY());
                                // Reposts itself each animation frame while the scroller is still
                                // moving. Once it stops, the else branch runs and nothing more is
                                // posted.
                                view.postOnAnimation(this);
                            } else {
                                AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) headerBehavior;
                                AppBarLayout appBarLayout = (AppBarLayout) view;
                                baseBehavior.F(coordinatorLayout, appBarLayout);
                                if (appBarLayout.r) {
                                    appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                                }
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    try {
                        // A thrown Exception is swallowed, and the receiver is then posted a null
                        // result.
                        obj = ((CallableTask) this.primary).call();
                    } catch (Exception e) {
                    }
                    ResultReceiver receiver = (ResultReceiver) this.secondary;
                    ((Handler) this.tertiary).post(new ResultRunnable(receiver, obj, (byte) 7, false));
                    return;
                }
            case 2:
                {
                    Scope scope = (Scope) this.primary;
                    try {
                        SharedHelpers.runWithContext(scope.context.plus(UtilsKt.TYPE_2), new CollectorBlock((DatabaseBase) this.secondary, scope, (FlowBuilder) this.tertiary, null));
                    } catch (Throwable th) {
                        // Any throwable from the block goes to the scope's handleError instead of
                        // propagating out of run.
                        scope.handleError(th);
                    }
                    return;
                }
            default:
                AnimationUtils.attach((View) this.secondary, (ViewHolder) this.primary);
                ((ValueAnimator) this.tertiary).start();
                return;
        }
    }

    /**
     * Sets only the mode. Before run, primary must hold a CallableTask, secondary a ResultReceiver
     * and tertiary a Handler.
     */
    public TaskRunnable() {
        this.mode = 1;
    }

    public TaskRunnable(HeaderBehavior headerBehavior, CoordinatorLayout coordinatorLayout, View view) {
        this.mode = 0;
        this.tertiary = headerBehavior;
        this.primary = coordinatorLayout;
        this.secondary = view;
    }

    /**
     * Mode 3 runs through the default branch, which attaches the view to the holder before
     * starting the animator.
     */
    public TaskRunnable(View view, AnimationControllerCompat animationControllerCompat, ViewHolder viewHolder, ValueAnimator valueAnimator) {
        this.mode = 3;
        this.secondary = view;
        this.primary = viewHolder;
        this.tertiary = valueAnimator;
    }
}
