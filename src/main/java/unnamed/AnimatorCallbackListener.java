/*
 * Listens to animators in one of two modes, fixed by which constructor is used. Mode 0 keeps a
 * transition's runningAnimators list current: it adds each animator when it starts and, when it
 * ends, removes it both from that list and from the owning animator map. Mode 1 ignores the start.
 * When the animation ends, it sets the controller's fraction to 1 and then dispatches the end for
 * the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
   public final byte kind;
   public final Object target;
   public final Object owner;

   @Override
   public final void onAnimationEnd(Animator animator) {
      byte kind = this.kind;
      Object owner = this.owner;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((AnimatorMap) owner).remove(animator);
            ((AnimatedTransition) target).runningAnimators.remove(animator);
            break;
         default:
            ((AnimationControllerCompat) owner).compat.setFraction(1.0F);
            InsetsDispatcher.dispatchEnd((View) target);
      }
   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch (this.kind) {
         case 0:
            ((AnimatedTransition) this.target).runningAnimators.add(animator);
            break;
         default:
            super.onAnimationStart(animator);
      }
   }

   public AnimatorCallbackListener(AnimatedTransition transition, AnimatorMap animators) {
      this.kind = 0;
      this.target = transition;
      this.owner = animators;
   }

   public AnimatorCallbackListener(AnimationControllerCompat animationControllerCompat, View view) {
      this.kind = 1;
      this.owner = animationControllerCompat;
      this.target = view;
   }
}
