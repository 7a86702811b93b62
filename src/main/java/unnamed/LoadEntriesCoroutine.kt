/*
 * Loads all password entries from the holder's passwords source; both variant branches make the
 * identical call.
 */
package unnamed

import com.welvino.passvault.data.local.entity.PasswordEntry

class LoadEntriesCoroutine(private val holder: BackupViewModel, private val variant: Byte) {

    suspend fun run(): List<PasswordEntry> {
        return when (variant) {
            0.toByte() -> holder.passwords.getAllEntries()
            else -> holder.passwords.getAllEntries()
        }
    }
}
