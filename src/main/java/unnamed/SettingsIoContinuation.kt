/*
 * Turns an entry form into an encrypted PasswordEntry and moves backup data through the content
 * resolver. entryFromForm encrypts the password and, when there are custom fields, their JSON. It
 * stores each result's first value as cipher and second as IV, then builds a new entry or a copy
 * of the given one. copyBackup streams a backup item to a chosen destination and reports the
 * outcome through _shareStatus. writeBytes and writeText truncate the target, then write through a
 * file descriptor.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.welvino.passvault.data.local.entity.CustomFieldsPayload
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.model.BackupItem
import kotlinx.serialization.json.Json
import java.io.FileNotFoundException
import java.io.FileOutputStream

internal suspend fun entryFromForm(
    entry: PasswordEntry?,
    form: EntryForm,
): PasswordEntry {
    val url = form.url
    val title = form.title
    val username = form.username
    val notes = form.notes
    val email = form.email
    val category = form.category
    val typeValue = form.type
    @Suppress("UNCHECKED_CAST") val customFields = form.customFields as List<com.welvino.passvault.data.local.entity.CustomField>
    // The key is ensured before any encryption call below.
    KeystoreManager.ensureKey()
    // An empty password is not encrypted, so cipher and IV are both stored as empty strings.
    val keystorePasswordPair = if (form.password.isNotEmpty()) {
        KeystoreManager.encryptKeystore(form.password)
    } else {
        "" to ""
    }
    // An empty category such as "" is saved as "General", while a non-empty one like "Work" is
    // kept as is.
    val categoryName = category.ifEmpty {
        "General"
    }
    // copy keeps the existing entry's fields not listed here and refreshes updatedAt.
    val updatedEntry = if (entry != null) {
        entry.copy(
            title = title,
            username = username,
            passwordCipher = keystorePasswordPair.first,
            passwordIv = keystorePasswordPair.second,
            url = url,
            notes = notes,
            email = email,
            category = categoryName,
            updatedAt = System.currentTimeMillis(),
            type = typeValue
        )
    } else {
        PasswordEntry(
            title = title,
            username = username,
            passwordCipher = keystorePasswordPair.first,
            passwordIv = keystorePasswordPair.second,
            url = url,
            notes = notes,
            email = email,
            category = categoryName,
            updatedAt = System.currentTimeMillis(),
            type = typeValue
        )
    }
    if (customFields.isEmpty()) {
        // No custom fields: drop any previously stored encrypted payload
        return updatedEntry.copy(
            customFieldsCipher = null,
            customFieldsIv = null
        )
    }
    // The fields are serialized to JSON before encryption, so the whole list is stored as one
    // cipher and IV pair.
    val payload = CustomFieldsPayload(fields = customFields)
    val customFieldsPair = KeystoreManager.encryptKeystore(
        Json.encodeToString(CustomFieldsPayload.serializer(), payload)
    )
    return updatedEntry.copy(
        customFieldsCipher = customFieldsPair.first,
        customFieldsIv = customFieldsPair.second
    )
}

suspend fun BackupViewModel.copyBackup(item: BackupItem, destination: Uri) {
    var success = false
    try {
        val cr = context.contentResolver
        val `is` = cr.openInputStream(item.uri)
        // If opening the destination throws, the already opened input is closed and the error
        // reaches the outer catch, which ends in an Error status.
        val os = try {
            cr.openOutputStream(destination)
        } catch (e: Exception) {
            `is`?.close()
            throw e
        }
        // If either stream is null, both are closed and success stays false, so Error is posted.
        if (`is` != null && os != null) {
            `is`.use { input ->
                os.use { output ->
                    input.copyTo(output)
                }
            }
            success = true
        } else {
            `is`?.close()
            os?.close()
        }
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Failed to copy backup ${item.name}", e)
    }
    // A status is posted after every copy attempt, whether it succeeded or failed.
    _shareStatus.postValue(if (success) UIStatus.Success(Unit) else UIStatus.Error(Exception("Failed to copy backup.")))
}

internal fun BackupViewModel.writeBytes(uri: Uri, bytes: ByteArray) {
    try {
        // Mode "wt" truncates existing content. A null descriptor returns without writing or
        // reporting anything.
        val pfd = context.contentResolver.openFileDescriptor(uri, "wt") ?: return
        pfd.use {
            val fos = FileOutputStream(pfd.fileDescriptor)
            fos.use { it.write(bytes) }
        }
    } catch (e: FileNotFoundException) {
        // Only FileNotFoundException is caught here, so other I/O errors propagate to the caller.
        e.printStackTrace()
    }
}

internal fun BackupViewModel.writeText(uri: Uri, text: String) {
    try {
        val pfd = context.contentResolver.openFileDescriptor(uri, "wt") ?: return
        pfd.use {
            val fos = FileOutputStream(pfd.fileDescriptor)
            // toByteArray encodes the text as UTF-8.
            fos.use { it.write(text.toByteArray()) }
        }
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
}
