/*
 * Wipes stored app state using pieces the holder supplies: the "auth" preferences, the
 * authenticated-before flag, the keystore key and all container data. Variant 0 runs the wipe in
 * the caller's context and returns its Boolean. Other variants run it on the IO dispatcher, post
 * the Boolean to clearResult and return Unit.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import com.welvino.passvault.data.AppContainer
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearDataCoroutine(private val holder: AuthHolder, private val variant: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) { run() }

    suspend fun run(): Any? {
        return when (variant) {
            0.toByte() -> clear()
            else -> {
                // Clearing runs off the caller's thread; the outcome is handed back to the holder.
                val result = withContext<Boolean>(Dispatchers.IO) { clear() }
                holder.clearResult.postValue(result)
                Unit
            }
        }
    }

    private suspend fun clear(): Boolean {
        var cleared = false
        try {
            val editor: SharedPreferences.Editor = holder.getApplication<Application>().getSharedPreferences("auth", 0).edit()
            editor.clear()
            editor.apply()
            holder.repository.setHasAuthenticatedBefore(false)
            // A keystore failure is only logged here, so a missing key still lets container data
            // be cleared and true be returned.
            try {
                val instance = KeyStore.getInstance("AndroidKeyStore")
                instance.load(null)
                instance.deleteEntry("passvault_key_v1")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val container: AppContainer = holder.appContainer
            container.clearAllData()
            // Reached only if no step in the outer try threw; otherwise false is returned.
            cleared = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cleared
    }
}
