package unnamed

import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.repository.PasswordRepository

class BatchDeleteCoroutine(
    private val entries: ArrayList<*>,
    private val holder: m3,
    private val variant: Byte
) {

    /**
     * The variant fixes both the holder's type and what the list must hold.
     */
    suspend fun run() {
        when (variant) {
            0.toByte() -> {
                val repository: PasswordRepository = (holder as EntriesModel).repository
                // Items are deleted one at a time. A thrown failure stops the loop, and earlier
                // deletions stay applied.
                for (entry in entries) {
                    repository.delete(entry as PasswordEntry)
                }
            }

            1.toByte() -> {
                val repository: PasswordRepository = (holder as EntriesModel).repository
                for (id in entries) {
                    // Any Number id is accepted and converted with toLong.
                    repository.moveToTrash((id as Number).toLong())
                }
            }

            else -> {
                val repository: PasswordRepository = (holder as BatchTrashModel).repository
                for (id in entries) {
                    repository.moveToTrash((id as Number).toLong())
                }
            }
        }
    }
}
