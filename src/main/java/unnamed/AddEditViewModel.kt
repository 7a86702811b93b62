/*
 * Takes both repositories from the application's container when it is built and keeps them for the
 * add/edit screen. categories is fetched once in init, so the screen observes the same LiveData
 * for its whole life, while getEntryById asks the repository again on every call.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.data.local.entity.Category
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.repository.CategoryRepository
import com.welvino.passvault.data.repository.PasswordRepository

/**
 * State of the add/edit screen: the categories for the dropdown, the entry being edited and the
 * outcome of the last save.
 */
class AddEditViewModel(application: Application) : AndroidViewModel(application) {
    val passwordRepository: PasswordRepository
    val categoryRepository: CategoryRepository

    /**
     * It holds no value until one is set, and its nullable type lets it be set back to null.
     */
    @JvmField
    val saveResult = MutableLiveData<SaveResult?>()

    val categories: LiveData<List<Category>>

    init {
        // The cast throws ClassCastException unless the running application is the app's own
        // Application subclass, which owns the container.
        val app = application as PassVaultApplication
        passwordRepository = app.container.passwordRepository
        categoryRepository = app.container.categoryRepository
        categories = categoryRepository.getAllCategories()
    }

    fun getEntryById(id: Long): LiveData<PasswordEntry> = passwordRepository.getEntryById(id)
}
