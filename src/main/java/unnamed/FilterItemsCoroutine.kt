package unnamed

import com.welvino.passvault.data.model.BackupItem
import kotlinx.coroutines.CoroutineScope

/** Maps each backup through the predicate and collects the non-null results, in order. */
class FilterItemsCoroutine(
    private val viewModel: BackupViewModel,
    private val items: List<BackupItem>,
    private val predicate: suspend (BackupItem) -> BackupItem?,
    private val result: ArrayList<BackupItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (item in items) predicate(item)?.let { result.add(it) }
    }
}
