/*
 * Applies a batch removal on behalf of a view model: variant 0 deletes whole entries and variant 1
 * moves ids to trash, both through the analysis view model's repository and then rerun the
 * security analysis, while any other variant moves ids to trash through the list view model's
 * repository without analysis. Items are handled in list order, each suspend call finishing before
 * the next.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.repository.PasswordRepository
import kotlinx.coroutines.CoroutineScope

class BatchDeleteCoroutine(
    private val entries: ArrayList<*>,
    private val holder: ViewModel,
    private val variant: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { run() }

    suspend fun run() {
        when (variant) {
            0.toByte() -> {
                val repository: PasswordRepository = (holder as PasswordAnalysisViewModel).repository
                for (entry in entries) {
                    repository.delete(entry as PasswordEntry)
                }
                // The audit runs again, so the deleted entries leave its sections.
                holder.runSecurityAnalysis()
            }

            1.toByte() -> {
                val repository: PasswordRepository = (holder as PasswordAnalysisViewModel).repository
                for (id in entries) {
                    // Ids may arrive as any Number, so Int 5 becomes 5L; a non-number element
                    // throws ClassCastException.
                    repository.moveToTrash((id as Number).toLong())
                }
                holder.runSecurityAnalysis()
            }

            else -> {
                val repository: PasswordRepository = (holder as PasswordListViewModel).passwordRepository
                for (id in entries) {
                    repository.moveToTrash((id as Number).toLong())
                }
            }
        }
    }
}
