/*
 * Saves the add/edit form as a coroutine body run for AddEditViewModel and posts the outcome to
 * its saveResult.
 */
package unnamed

import com.welvino.passvault.data.local.entity.PasswordEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Encrypts the form into an entry and inserts it, or updates the entry being edited. A failure to
 * encrypt reports SaveFailed and writes nothing.
 */
class SaveEntryTask(
    private val viewModel: AddEditViewModel,
    private val entry: PasswordEntry?,
    private val form: EntryForm,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = try {
            entryFromForm(entry, form)
        } catch (e: Exception) {
            viewModel.saveResult.value = SaveFailed
            return
        }
        // A null entry means the form describes a new entry, so it is inserted; otherwise the
        // entry being edited is updated.
        if (entry == null) {
            viewModel.passwordRepository.insert(saved)
        } else {
            viewModel.passwordRepository.update(saved)
        }
        // Posted only after the write returns; an exception from the repository leaves saveResult
        // unchanged.
        viewModel.saveResult.value = SaveSucceeded
    }
}
