package unnamed

import com.welvino.passvault.data.local.entity.Category
import kotlinx.coroutines.CoroutineScope

/**
 * No existence check is made before the repository delete.
 */
private suspend fun CategoryViewModel.deleteCategory(
    category: Category,
) {
    categoryRepository.delete(category)
}

private suspend fun CategoryViewModel.insertCategory(
    category: Category,
) {
    categoryRepository.insert(category)
}

/**
 * A category change run in the view model's scope: kind 0 deletes the category, kind 1 inserts it.
 */
class CategoryTask(
    private val viewModel: CategoryViewModel,
    private val category: Category,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> viewModel.deleteCategory(category)
            else -> viewModel.insertCategory(category)
        }
    }
}
