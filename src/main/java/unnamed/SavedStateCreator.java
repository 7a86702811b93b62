/*
 * Recreates saved view state from a Parcel. Kind 0 yields AbsSavedState.EMPTY_STATE when the
 * parcel holds no super state, and any other kind builds an ExtendableSavedState. The two-argument
 * overload passes on the caller's class loader, while the one-argument overload passes null.
 * newArray uses the same kind to pick the array type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
   public final byte kind;

   public SavedStateCreator(byte kind) {
      this.kind = kind;
   }

   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      switch(this.kind) {
      case 0:
         AbsSavedState state;
         // EMPTY_STATE is valid only when the stored super state is null; otherwise the failure is
         // reported through Preconditions.checkState and null is returned.
         if (parcel.readParcelable(loader) == null) {
            state = AbsSavedState.EMPTY_STATE;
         } else {
            Preconditions.checkState("superState must be null");
            state = null;
         }

         return state;
      default:
         return new ExtendableSavedState(parcel, loader);
      }
   }

   public final Object createFromParcel(Parcel parcel) {
      byte kind = this.kind;
      AbsSavedState state = null;
      switch(kind) {
      case 0:
         // Reads with a null class loader, so the parcel's default loading applies.
         if (parcel.readParcelable((ClassLoader)null) == null) {
            state = AbsSavedState.EMPTY_STATE;
         } else {
            // state stays null here, matching the null returned by the class-loader overload.
            Preconditions.checkState("superState must be null");
         }

         return state;
      default:
         return new ExtendableSavedState(parcel, (ClassLoader)null);
      }
   }

   public final Object[] newArray(int size) {
      switch(this.kind) {
      case 0:
         return new AbsSavedState[size];
      default:
         return new ExtendableSavedState[size];
      }
   }
}
