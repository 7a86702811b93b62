/*
 * Runs one of two UI bodies chosen by label: label 2 adds a category from the manage-categories
 * dialog, and label 8 colours the category chip on the entry view screen. scope holds the dialog
 * or the activity, and param1 and param2 hold that case's arguments. The casts only succeed when
 * the constructor arguments match the label.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.text.Editable
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.welvino.passvault.data.local.entity.Category
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.presentation.view.ViewEntryActivity
import kotlinx.coroutines.CoroutineScope

// Multi-step suspend continuation; [label] selects which suspend block runs.
class MultiStepContinuation : suspend (CoroutineScope) -> Unit {

    /**
     * Only 2 and 8 do any work; with any other value, invoke returns without any effect.
     */
    val label: Byte
    var scope: Any?
    val param1: Any?
    val param2: Any?

    constructor(scope: Any?, param1: Any?, param2: Any?, label: Byte) {
        this.label = label
        this.scope = scope
        this.param1 = param1
        this.param2 = param2
    }

    override suspend fun invoke(receiver: CoroutineScope) {
        when (label.toInt()) {
            2 -> {
                val name = param1 as String
                val dialog = scope as ManageCategoriesDialog
                val viewModel = dialog.viewModel
                val existing = viewModel.categoryRepository.getCategoryByName(name)
                // If a category with this name is already stored, the error is shown on the name
                // field and nothing is inserted, and the inputs are left for the user to edit.
                if (existing != null) {
                    dialog.binding.nameLayout.error = "Category already exists"
                } else {
                    val category = Category(name = name, colorHex = param2 as String)
                    // The insert is handed to the view model's scope rather than run here; the
                    // form is then reset and the toast is shown.
                    Coroutines.launch(viewModel.viewModelScope, null, CategoryTask(viewModel, category, 1.toByte()))
                    val text: Editable? = dialog.binding.nameInput.text
                    text?.clear()
                    val text1: Editable? = dialog.binding.colorInput.text
                    text1?.clear()
                    dialog.binding.nameLayout.error = null
                    dialog.binding.colorLayout.error = null
                    Toast.makeText(dialog.requireContext(), "Category '$name' added", Toast.LENGTH_SHORT).show()
                }
            }
            8 -> {
                val activity = scope as ViewEntryActivity
                val viewModel = activity.viewModel
                val categoryName = param1 as String
                // The looked-up colour is cast to a nullable String, so a missing colour reaches
                // resolveCategoryColor as null along with the entry's own category.
                val value = viewModel.getCategoryColor(categoryName)
                val colorValue = value as String?
                val color = CommonUtils.resolveCategoryColor(activity, (param2 as PasswordEntry).category, colorValue)
                activity.binding.tvCategoryChip.setTextColor(color)
                // The tint keeps the text colour's RGB and replaces its alpha; for example,
                // 0xFFFF0000 becomes 0x10FF0000.
                val background: Drawable? = activity.binding.tvCategoryChip.background
                // Same hue with a faint alpha for the label background
                background?.setTint(color and 0xffffff or 0x10000000)
            }
        }
    }
}
