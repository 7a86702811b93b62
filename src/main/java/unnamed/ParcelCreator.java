/*
 * Serves as a single Parcelable.Creator for four types, chosen by kind: 0 ActivityResult, 1
 * DateValidatorPointForward, 2 IntentSenderRequest, and any other kind ParcelImpl.
 * createFromParcel and newArray switch on the same kind, so the array element type always matches
 * the objects it creates.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.datepicker.DateValidatorPointForward;

public final class ParcelCreator implements Parcelable.Creator {
   public final byte kind;

   public ParcelCreator(byte kind) {
      this.kind = kind;
   }

   public final Object createFromParcel(Parcel parcel) {
      switch(this.kind) {
      case 0:
         return new ActivityResult(parcel);
      case 1:
         // The whole state is a single long read from the parcel.
         return new DateValidatorPointForward(parcel.readLong());
      case 2:
         // Reads the IntentSender, then the fill-in Intent, then two ints, each with its own class
         // loader; the order must match the order in which they were written, or the fields are
         // misread.
         return new IntentSenderRequest(
            (IntentSender)parcel.readParcelable(IntentSender.class.getClassLoader()),
            (Intent)parcel.readParcelable(Intent.class.getClassLoader()),
            parcel.readInt(),
            parcel.readInt()
         );
      default:
         return new ParcelImpl(parcel);
      }
   }

   public final Object[] newArray(int size) {
      switch(this.kind) {
      case 0:
         return new ActivityResult[size];
      case 1:
         return new DateValidatorPointForward[size];
      case 2:
         return new IntentSenderRequest[size];
      default:
         return new ParcelImpl[size];
      }
   }
}
