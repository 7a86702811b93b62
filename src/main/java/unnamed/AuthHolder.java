/*
 * Holds the unlock screen's state in a ViewModel, so both LiveData values outlive a configuration
 * change; ClickHandler writes unlockState and AuthCallback acts on it.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.data.AppContainer;
import com.welvino.passvault.data.repository.PreferenceRepository;

/** State of the unlock screen: the outcome of each PIN check and of a reset. */
public final class AuthHolder extends AndroidViewModel {
    public final AppContainer appContainer;
    public final PreferenceRepository repository;
    /** True when the entered PIN was right, false when it was wrong. */
    public final MutableLiveData<Boolean> unlockState = new MutableLiveData<>();
    /** True when a reset cleared all data. */
    public final MutableLiveData<Boolean> clearResult = new MutableLiveData<>();

    public AuthHolder(Application application) {
        super(application);
        // The application must be the app's own Application subclass; any other throws
        // ClassCastException here.
        this.appContainer = ((PassVaultApplication) application).container;
        // The repository is fetched once, and ClickHandler and AuthCallback reach it through this
        // field.
        this.repository = this.appContainer.getPreferenceRepository();
    }
}
