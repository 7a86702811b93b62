/*
 * Handles the confirm click of a custom-field dialog. It reads the trimmed title, the note and the
 * secure toggle, then either replaces the edited field in the activity's list or appends a new
 * one, and finally pushes a copy of that list to the adapter.
 */
package unnamed

import android.content.DialogInterface
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.welvino.passvault.data.local.entity.CustomField
import com.welvino.passvault.presentation.addedit.AddEditActivity
import java.util.UUID

class CustomFieldSaveListener(
    private val titleInput:      TextInputEditText,
    private val noteInput:       TextInputEditText,
    private val secureSwitch:    SwitchMaterial,
    private val field:           CustomField?,
    private val activity:        AddEditActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val list  = activity.customFields
        val title = titleInput.text.toString().trim()
        val note  = noteInput.text.toString().trim()
        val secure = secureSwitch.isChecked
        // A title that is blank after trimming makes the click do nothing: nothing is added or
        // updated, and the adapter is not refreshed.
        if (title.isNotEmpty()) {
            if (field != null) {
                // If the edited field's id is no longer in the list, the result is -1 and the edit
                // is dropped silently.
                val idx = list.indexOfFirst { it.id == field.id }
                if (idx != -1) list[idx] = field.copy(name = title, value = note, isSecret = secure)
            } else {
                list.add(CustomField(id = java.util.UUID.randomUUID().toString(),
                    name = title, value = note, isSecret = secure))
            }
            // toList() hands the adapter a snapshot, so later changes to the activity's mutable
            // list do not alter what was submitted.
            activity.customFieldAdapter.submitList(list.toList())
        }
    }
}
