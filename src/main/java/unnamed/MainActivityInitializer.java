/*
 * Supplies values for MainActivity through a no-argument invoke. Kind 0 builds a new
 * PreferenceRepository on the activity at every call, so a caller that wants one shared instance
 * must keep it; every other kind returns Unit.
 */
package unnamed;

import com.welvino.passvault.data.repository.PreferenceRepository;
import com.welvino.passvault.presentation.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 makes the preferences behind MainActivity.preferences. Kind 1 is "later" on the
 * auto-backup prompt, which needs nothing more: the prompt shows once per screen anyway.
 */
public final class MainActivityInitializer implements Function0<Object> {
    public final MainActivity activity;
    public final byte kind;

    public MainActivityInitializer(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return new PreferenceRepository(activity);
        }
        return Unit.INSTANCE;
    }
}
