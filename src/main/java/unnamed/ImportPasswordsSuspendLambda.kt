/*
 * Runs as a suspend lambda over a CoroutineScope, reading both repositories from the
 * BackupViewModel it is given. Missing categories are inserted before any entry, progress is
 * reported per record, and each outcome is appended to the caller's list in record order.
 */
package unnamed

import com.welvino.passvault.data.local.entity.Category
import com.welvino.passvault.data.model.ImportRecord
import com.welvino.passvault.data.model.ImportResult
import kotlinx.coroutines.CoroutineScope

// Creates any categories the imported records need, then inserts each record and collects a result per record.
class ImportPasswordsSuspendLambda(
    private val repos: BackupViewModel,
    private val records: List<ImportRecord>,
    private val progressCallback: ((Int, Int) -> Unit)?,
    private val importedResults: ArrayList<ImportResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val categoryRepo = repos.categories
        val existing = categoryRepo.getAllCategoriesSync().map { it.name }.toSet()
        // Each new category gets a random pick from these colors, so two categories may share a
        // color.
        val colors = listOf(
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4",
            "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107",
            "#FF9800", "#FF5722", "#795548", "#9E9E9E", "#607D8B"
        )
        // Null and blank names are dropped and duplicates collapse. For example, record categories
        // Work, null, blank, Work and Bank, with Bank already stored, yield one new category,
        // Work.
        val newCats = (records.mapNotNull { it.category }.filter { it.isNotBlank() }
            .toSet()).let { names -> if (existing.isEmpty()) names else names.filter { it !in existing }.toSet() }.map { name ->
                Category(
                    name = name,
                    colorHex = colors.random(),
                )
            }
        if (newCats.isNotEmpty()) categoryRepo.insertAll(newCats)
        val passwordRepo = repos.passwords
        for ((index, record) in records.withIndex()) {
            // Progress is reported before the insert and counts from 1, so three records give
            // (1,3), (2,3) and (3,3).
            progressCallback?.invoke((index + 1), (records.size))

            // A failing conversion or insert marks only that record as failed, and the loop goes
            // on.
            try {
                val entry = record.toPasswordEntry()
                passwordRepo.insert(entry)
                importedResults.add(ImportResult(record.title, success = true))
            } catch (e: Exception) {
                importedResults.add(ImportResult(record.title, success = false, error = e.message))
            }
        }
    }
}
