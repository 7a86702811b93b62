/*
 * Runs one of two jobs for the vault management screen: clearing its debounceJob after a delay, or
 * building a printable HTML page of all password entries. The print path loads entries on the IO
 * dispatcher, decrypts each password, HTML-escapes every field into a table row, and wraps the
 * rows in a styled page with the export time and entry count. The page is loaded into a new
 * WebView stored on the activity. A PrintWebViewClient, given the activity, that WebView and a
 * formatter built from the backup timestamp pattern, is attached before loading.
 */
package unnamed

import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast
import com.welvino.passvault.R
import com.welvino.passvault.presentation.settings.VaultManagementActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ExportPrintTask(
    private val activity: VaultManagementActivity,
    private val variant: Byte
) {
    /**
     * Selector 0 waits 2000 ms and 1 waits 1000 ms. Any other value prints.
     */
    suspend operator fun invoke() {
        when (variant) {
            // Variants 0 and 1 clear the activity's pending state after a short delay
            0.toByte() -> {
                delay(2000)
                activity.debounceJob = null
            }
            1.toByte() -> {
                delay(1000)
                activity.debounceJob = null
            }
            else -> {
                printEntries()
            }
        }
    }

    private suspend fun printEntries() {
        val activity = activity
        val passwordRepository = activity.getViewModel().passwords

        // Only the repository read is moved to IO. The Toast and WebView below are created in the
        // caller's context, which has to be the main thread for the WebView.
        val entries = withContext(Dispatchers.IO) {
            passwordRepository.getAllEntriesCoroutine()
        }

        // With no entries, a toast is shown and no WebView is created.
        if (entries.isEmpty()) {
            Toast.makeText(activity, "No entries available to print", Toast.LENGTH_SHORT).show()
            return
        }

        // The header timestamp uses the default locale's date-time style.
        val factory = DateFormat.getDateTimeInstance()
        val currentDate = factory.format(Date())

        val rowsBuilder = StringBuilder()
        for (entry in entries) {
            // Fields are taken by position from the entry's components, with the first skipped, so
            // reordering those components would shift the table columns.
            val (_, titleStr, usernameStr, encryptedPasswordBase64, saltBase64, notesStr, emailStr, urlStr, categoryStr) = entry

            val title = TextUtils.htmlEncode(titleStr)
            val category = TextUtils.htmlEncode(categoryStr ?: "")
            // The email is used only when username is null. An empty, non-null username prints as
            // empty.
            val username = TextUtils.htmlEncode(usernameStr ?: emailStr ?: "")
            // An entry whose password cannot be decrypted is printed with an empty password
            val password = TextUtils.htmlEncode(
                try {
                    // An empty ciphertext skips decryption and prints as empty.
                    if (encryptedPasswordBase64.isNotEmpty()) {
                        KeystoreManager.decrypt(encryptedPasswordBase64, saltBase64)
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
            )
            // Null notes and URLs become empty cells.
            val notes = TextUtils.htmlEncode(notesStr ?: "")
            val url = TextUtils.htmlEncode(urlStr ?: "")

            // Every cell value has been escaped with htmlEncode, so characters such as < or & in
            // entry data render as text rather than markup.
            rowsBuilder.append(
                """
                <tr>
                    <td>$title</td>
                    <td>$category</td>
                    <td>$username</td>
                    <td>$password</td>
                    <td>$url</td>
                    <td>$notes</td>
                </tr>
                """.trimIndent()
            )
        }

        val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta charset="utf-8">
                <meta name="author" content="${activity.getString(R.string.app_name)}">
                <title>PassVault Passwords</title>
                <style>
                    body { font-family: sans-serif; margin: 20px; color: #111; }
                    h1 { text-align: center; font-size: 20px; margin-bottom: 4px; }
                    .meta { text-align: center; font-size: 12px; color: #666; margin-bottom: 16px; }
                    table { width: 100%; border-collapse: collapse; margin-top: 10px; }
                    th, td { border: 1px solid #ccc; padding: 6px 8px; text-align: left; font-size: 11px; word-break: break-word; }
                    th { background-color: #f2f2f2; font-weight: bold; }
                    tr:nth-child(even) { background-color: #fafafa; }
                    @media print {
                        tr { page-break-inside: avoid; }
                    }
                </style>
            </head>
            <body>
                <h1>PassVault Passwords</h1>
                <div class="meta">Exported on: $currentDate | Total Entries: ${entries.size}</div>
                <table>
                    <thead>
                        <tr>
                            <th>Title</th>
                            <th>Category</th>
                            <th>Username / Email</th>
                            <th>Password</th>
                            <th>URL</th>
                            <th>Notes</th>
                        </tr>
                    </thead>
                    <tbody>
                        $rowsBuilder
                    </tbody>
                </table>
            </body>
            </html>
        """.trimIndent()

        // The activity holds the WebView until printing starts, so it is not collected while loading.
        val webView = WebView(activity).also { activity.printWebView = it }
        // The backup timestamp pattern from preferences, in the default locale, is turned into the
        // formatter handed to the client.
        val timestampFormat = activity.getPreferenceRepository().getBackupTimestampFormat()
        val dateFormat2 = SimpleDateFormat(timestampFormat, Locale.getDefault())

        // The client is attached before loadDataWithBaseURL, so it is in place when the load
        // starts.
        webView.webViewClient = PrintWebViewClient(activity, dateFormat2, webView, 1.toByte())
        // The page has no base URL, so everything it shows comes from the inline string.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
