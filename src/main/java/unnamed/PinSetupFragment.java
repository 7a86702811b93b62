/*
 * Hosts the PIN setup form. onAttach runs before onCreateView; it creates the PIN repository and
 * notes whether the host is UnlockActivity. onCreateView inflates the form and hands the button to
 * DispatchClickListener along with this fragment. The click handler then reads binding, repository
 * and unlockActivity from here.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvino.passvault.R;
import com.welvino.passvault.presentation.auth.UnlockActivity;

/** First run: the user chooses the PIN. "Set PIN" is DispatchClickListener's default case. */
public final class PinSetupFragment extends Fragment {
    public FragmentPinSetupBinding binding;
    public PinRepository repository;
    /** The hosting unlock screen, which shows its unlock form once the PIN is set; else null. */
    public UnlockActivity unlockActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.repository = new PinRepository(context);
        // Any other host leaves this null, so code that uses it must check first.
        this.unlockActivity = context instanceof UnlockActivity ? (UnlockActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding stays null until this runs, so nothing may read it earlier in the lifecycle.
        this.binding = new FragmentPinSetupBinding(inflater.inflate(R.layout.fragment_pin_setup, container, false));
        this.binding.btnSetPin.setOnClickListener(new DispatchClickListener(this, (byte) 6));
        return this.binding.root;
    }
}
