/*
 * Acts on one trash entry through the view model's repository when launched as a coroutine job;
 * any kind other than 0 returns at once without calling the repository.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

// Kind 0 puts one trashed entry back into the vault, by id.
class DeleteEntryCoroutine(
    private val viewModel: TrashViewModel,
    private val id: Long,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> viewModel.repository.restoreFromTrash(id)
        }
    }
}
