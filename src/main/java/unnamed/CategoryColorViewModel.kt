/*
 * A view model that takes the password and category repositories from the application's container
 * and looks up a category's stored color by name.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.data.repository.CategoryRepository
import com.welvino.passvault.data.repository.PasswordRepository

class CategoryColorViewModel(application: Application) : AndroidViewModel(application) {
    val passwordRepository: PasswordRepository
    val categoryRepository: CategoryRepository
    
    init {
        // The cast throws if the app runs under another Application class.
        val app = application as PassVaultApplication
        passwordRepository = app.container.passwordRepository
        categoryRepository = app.container.categoryRepository
    }
    
    /**
     * Returns null when no category has this name.
     */
    suspend fun getCategoryColor(name: String): String? {
        return categoryRepository.getCategoryByName(name)?.colorHex
    }
}
