package unnamed

import com.welvino.passvault.data.local.entity.Category

/**
 * No existence check is made before the repository delete.
 */
private suspend fun CategoryViewModel.deleteCategory(
    category: Category,
) {
    repository.delete(category)
}

private suspend fun CategoryViewModel.insertCategory(
    category: Category,
) {
    repository.insert(category)
}
