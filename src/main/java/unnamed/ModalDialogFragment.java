package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class ModalDialogFragment extends i5
{
    @Override
    public Dialog W(Bundle savedInstanceState) {
        return new sc(g(), this.i0);
    }

    public final void syncDialogState() {

        boolean flag = false;

        Dialog dialog = this.o0;
        if(dialog instanceof sc)
        {
            sc fl = (sc) dialog;
            // m is created on demand through e() before it is read.
            if(fl.m == null) fl.e();
            flag = fl.m.I;
        }
        // Runs whatever type the dialog is.
        this.V(false, false);
    }
}
