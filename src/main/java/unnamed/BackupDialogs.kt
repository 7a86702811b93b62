/*
 * Shows the prompt that asks the user to turn on automatic backups, with a password field inside a
 * TextInputLayout. Confirming writes the settings and schedules the daily work; declining leaves
 * the settings unchanged and only calls back.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.text.InputType
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welvino.passvault.R
import com.welvino.passvault.data.repository.PreferenceRepository

object BackupDialogs {
    /**
     * Offers daily auto backups. Enable stores the backup password (required while backups are
     * encrypted), turns auto backups on, schedules them and calls [onDone]; Later calls [onLater].
     */
    @JvmStatic
    fun showAutoBackupSetup(activity: Activity, prefs: PreferenceRepository, onDone: (Any?) -> Any?, onLater: () -> Any?) {
        val layout = TextInputLayout(activity)
        val input = TextInputEditText(layout.context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        layout.hint = activity.getString(R.string.settings_backup_password)
        layout.addView(input)
        layout.setPadding(48, 16, 48, 0)
        // Cancelling is off, so the dialog closes only through its buttons. The Enable listener is
        // left null here and set on the button after show(), because a builder listener would
        // always dismiss the dialog, even when the password check below fails.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.auto_backup_setup_title)
            .setMessage(R.string.auto_backup_setup_message)
            .setView(layout)
            .setCancelable(false)
            .setPositiveButton(R.string.enable, null)
            .setNegativeButton(R.string.later) { _, _ -> onLater() }
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val password = input.text?.toString().orEmpty()
            if (prefs.encryptBackups && password.isEmpty()) {
                layout.error = activity.getString(R.string.auto_backup_password_required)
                return@setOnClickListener
            }
            // An empty password with encryption off stores nothing, so any password saved earlier
            // stays as it was.
            if (password.isNotEmpty()) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("auto_backup_password", password).apply()
            }
            prefs.autoBackups = true
            // The setting is written before scheduling, and a period of 1 gives one run a day.
            scheduleAutoBackup(activity, prefs, 1)
            dialog.dismiss()
            onDone(Unit)
        }
    }
}
