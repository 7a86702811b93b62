/*
 * Holds a target, a byte argument and a mode, and on run applies the argument to the target. Mode
 * 0 treats the target as Dates; any other mode treats it as a SideSheetBehavior.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Applies a deferred value to its target; the mode selects the kind of target. */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final byte argument;
    public final byte mode;
    public DispatchRunnable(Object table, int i, byte b) {
        mode = b;
        target = table;
        // The int is narrowed to a byte, so 300 is stored as 44 and 200 as -56.
        argument = (byte) i;
    }

    @Override
    public void run () {
        byte action = mode;
        byte i = argument;
        Object table = target;
        switch (action) {
            case 0:
                ((Dates) table).update(i);
                break;

            default:
                SideSheetBehavior ssb = (SideSheetBehavior) table;
                View view =(View) ssb.p.get();
                // The call to z is skipped when the reference held in p yields null.
                if (view != null) ssb.z(view, i, false);
                break;
        }
    }

}
