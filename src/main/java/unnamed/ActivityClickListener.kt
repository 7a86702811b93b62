/*
 * Handles the view-entry screen's button clicks by switching on the kind byte given at
 * construction, and reads or changes state held on ViewEntryActivity and its binding. Kinds 0 to 2
 * act on the screen at once. Kind 3 moves the entry to the trash in the activity's lifecycle scope
 * and finishes the screen only after that call returns. Every kind outside 0 to 3 opens the edit
 * screen.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.welvino.passvault.R
import com.welvino.passvault.presentation.addedit.AddEditActivity
import com.welvino.passvault.presentation.view.ViewEntryActivity
import kotlinx.coroutines.launch

/**
 * The view screen's buttons: 0 shows or hides the password, 1 copies it, 2 opens or closes the
 * actions, 3 moves the entry to the trash and closes the screen, 4 opens the entry for editing.
 */
class ActivityClickListener(private val activity: ViewEntryActivity, private val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = activity.binding
        when (kind.toInt()) {
            0 -> {
                // The flag flips first, so the text and the button label below both show the new
                // state; while hidden, the text is a fixed mask whatever the password's length.
                activity.isRevealed = !activity.isRevealed
                binding.tvPassword.text = if (activity.isRevealed) activity.password else "••••••••"
                binding.btnReveal.setText(if (activity.isRevealed) R.string.hide else R.string.reveal)
            }
            1 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The password is copied as plain text whether or not it is revealed.
                clipboard.setPrimaryClip(ClipData.newPlainText("Password", activity.password))
                Toast.makeText(activity, activity.getString(R.string.copied_to_clipboard, "Password"), Toast.LENGTH_SHORT).show()
            }
            // The new state depends only on whether actions is VISIBLE now, so INVISIBLE and GONE
            // both count as hidden and this call opens it.
            2 -> activity.setActionsVisible(binding.actions.visibility != View.VISIBLE)
            // lifecycleScope cancels the coroutine if the activity is destroyed first, and then
            // finish is not reached.
            3 -> activity.lifecycleScope.launch {
                activity.viewModel.passwordRepository.moveToTrash(activity.entry.id)
                activity.finish()
            }
            else -> {
                // The edit screen loads the entry by id, so it sees the stored state.
                activity.startActivity(
                    Intent(activity, AddEditActivity::class.java).putExtra(AddEditActivity.EXTRA_ENTRY_ID, activity.entry.id)
                )
                activity.finish()
            }
        }
    }
}
