/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase by forwarding duration,
 * interpolated fraction, type mask and fraction updates to it.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationImpl extends InsetsAnimationBase {
    public final WindowInsetsAnimation animation;

    public InsetsAnimationImpl(WindowInsetsAnimation animation) {
        // The base gets 0, null and 0L, and each overridden accessor below reads from the wrapped
        // animation.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedFraction() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getTypeMask() {
        return this.animation.getTypeMask();
    }

    @Override
    public final void setFraction(float fraction) {
        this.animation.setFraction(fraction);
    }
}
