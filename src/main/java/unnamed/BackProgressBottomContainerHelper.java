package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.welvino.passvault.R;

public final class BackProgressBottomContainerHelper extends od0 {
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressBottomContainerHelper(View view) {
        super(view);

        final Resources resources = view.getResources();

        // Both limits are pixel dimensions, later divided by the view's current size.
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);

        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createRestoreAnimator() {

        final AnimatorSet set = new AnimatorSet();
        View view = this.b;

        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));

        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // Children get only their scaleY reset, because updateBackProgress changes only
                // their Y scale and pivot.
                set.playTogether(ObjectAnimator.ofFloat(childAt, View.SCALE_Y, new float[]{1.0f}));
            }
        }

        set.setInterpolator(new ew((byte) 1));
        return set;
    }

    public final void updateBackProgress(float f) {
        float interpolation = this.a.getInterpolation(f);
        View view = this.b;
        float width = view.getWidth();
        float height = view.getHeight();
        // Zero size would divide by zero. Until the view is laid out, nothing changes.
        if (width > 0.0f && height > 0.0f) {
            // Distances become fractions of the size. For example, a 20px limit on a 400px-wide
            // view passes 0.05.
            float f0 = 1.0f - w3.a(0.0f, this.maxScaleXDistance / width, interpolation);
            float f3 = 1.0f - w3.a(0.0f, this.maxScaleYDistance / height, interpolation);
            // NaN scales would corrupt the view, so this frame is skipped instead.
            if (!Float.isNaN(f0) && !Float.isNaN(f3)) {
                view.setScaleX(f0);
                // Pivot at the bottom edge, so the container shrinks toward its bottom.
                view.setPivotY(height);
                view.setScaleY(f3);
                if (view instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        final View childAt = viewGroup.getChildAt(i);
                        // keeps children from looking stretched while the container shrinks
                        childAt.setPivotY((float) (-childAt.getTop()));
                        // The child Y scale is f0/f3, so the combined vertical scale equals the
                        // horizontal one. For example, f0 0.95 and f3 0.9 give 1.0556, and 0.9 ×
                        // 1.0556 = 0.95. If f3 is 0, the scale falls back to 1.
                        childAt.setScaleY((f3 != 0.0f) ? (f0 / f3) : 1.0f);
                    }
                }
            }
        }
    }
}
