/*
 * Supplies per-direction measurements and animations for moving a view along one axis, chosen by
 * kind. Kind 0 is vertical and uses the bottom margin. Kind 1 is horizontal, uses the left margin
 * and negates the offset. Any other kind is horizontal and uses the right margin.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideTransition extends KeyUtils {
   public final byte kind;

   public SlideTransition(byte kind) {
      this.kind = kind;
   }

   /**
    * Adds the margin on the relevant side to the measured size; for example, kind 1 with width 100
    * and left margin 8 gives 108.
    */
   public final int getOuterSize(View view, ViewGroup.MarginLayoutParams params) {
      switch(this.kind) {
      case 0:
         return view.getMeasuredHeight() + params.bottomMargin;
      case 1:
         return view.getMeasuredWidth() + params.leftMargin;
      default:
         return view.getMeasuredWidth() + params.rightMargin;
      }
   }

   /**
    * Returns 1, 2 or 0 for kinds 0, 1 and others.
    */
   public final int getDirection() {
      switch(this.kind) {
      case 0:
         return 1;
      case 1:
         return 2;
      default:
         return 0;
      }
   }

   public final ViewPropertyAnimator animateOffset(View view, int offset) {
      switch(this.kind) {
      case 0:
         return view.animate().translationY((float)offset);
      case 1:
         // Negating the offset makes a positive offset move the view toward negative x.
         return view.animate().translationX((float)(-offset));
      default:
         return view.animate().translationX((float)offset);
      }
   }
}
