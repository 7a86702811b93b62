/*
 * Chooses an insets-animation implementation by platform level, wrapping a platform animation on
 * API 30 and above and a legacy one below, both built from the same type mask, interpolator and
 * duration.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class AnimationControllerCompat {
    public InsetsAnimationBase compat;

    public AnimationControllerCompat(int types, Interpolator interpolator, long durationMillis) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.compat = new InsetsAnimationImpl(PlatformCompat.newInsetsAnimation(types, interpolator, durationMillis));
        } else {
            this.compat = new LegacyInsetsAnimation(types, interpolator, durationMillis);
        }
    }
}
