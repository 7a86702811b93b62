/*
 * Exposes the repository's deleted entries as LiveData and runs the purge and empty-trash jobs on
 * the IO dispatcher inside viewModelScope, so a job still running is cancelled when the view model
 * is cleared.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.repository.PasswordRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The trash screen's entries. Opening the trash first purges the entries trashed more than 30 days
 * ago.
 */
class TrashViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository: PasswordRepository = (application as PassVaultApplication).container.passwordRepository

    @JvmField
    val trashItems: LiveData<List<PasswordEntry>> = repository.getDeletedEntries()

    init {
        // Property initializers run in declaration order, so repository and trashItems are set
        // before this block. The purge runs once per view model, off the main thread.
        viewModelScope.launch(Dispatchers.IO) { repository.purgeOldDeletedEntries() }
    }

    fun emptyTrash() {
        viewModelScope.launch(Dispatchers.IO) { repository.emptyTrash() }
    }
}
