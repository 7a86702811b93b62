/*
 * Holds the health audit's state as LiveData for the screen to observe. It reaches the entries
 * through the app's PasswordRepository. Deletions started from the audit run as a coroutine in the
 * view model scope on the IO dispatcher.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.data.repository.PasswordRepository;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

/**
 * The health audit's view model. runSecurityAnalysis fills analysisResult and then clears
 * isLoading; runningFlag records that the analysis was started, so a recreated screen does not
 * start it again.
 */
public final class PasswordAnalysisViewModel extends AndroidViewModel {
    public final PasswordRepository repository;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<SecurityReport> analysisResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> runningFlag = new MutableLiveData<>();

    public PasswordAnalysisViewModel(Application application) {
        super(application);
        // Casts the application, so the app must run as PassVaultApplication or construction
        // throws ClassCastException.
        this.repository = ((PassVaultApplication) application).container.getPasswordRepository();
    }

    /** Moves the entries with these ids to the trash, then runs the audit again. */
    public final void deleteByIds(List<Long> ids) {
        // The ids are copied into a new list, so later changes by the caller do not reach the job.
        // The job is cancelled along with the view model scope when the view model is cleared.
        Coroutines.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(),
                new BatchDeleteCoroutine(new ArrayList(ids), this, (byte) 1));
    }
}
