/*
 * Builds one Room database from the context and creates the password and category repositories on
 * top of its DAOs, plus a context-based preference repository. It can also wipe every table.
 */
package com.welvino.passvault.data

import android.content.Context
import com.welvino.passvault.data.local.AppDatabase
import com.welvino.passvault.data.repository.CategoryRepository
import com.welvino.passvault.data.repository.PasswordRepository
import com.welvino.passvault.data.repository.PreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppContainer(context: Context) {
    private val database = AppDatabase.getDatabase(context)

    val passwordRepository = PasswordRepository(database.passwordDao())
    val categoryRepository = CategoryRepository(database.categoryDao())
    val preferenceRepository = PreferenceRepository(context)

    /**
     * Room's clearAllTables must not run on the main thread, so it is moved to the IO dispatcher.
     * Preferences are not cleared.
     */
    suspend fun clearAllData() = withContext(Dispatchers.IO) {
        database.clearAllTables()
    }
}
