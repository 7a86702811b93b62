/*
 * Copies one field of a PasswordEntry to the clipboard, under a label and with a toast, or opens
 * the entry's URL. The kind fixed at construction picks the field. Values are read from the entry
 * at click time, so they reflect that object as it is when tapped.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

/**
 * A field of the view screen. Kind 2 opens the URL in a browser; the others copy a field: 0 the
 * notes, 1 the URL, 3 the username, 4 the email.
 */
public final class EntryClickListener implements View.OnClickListener {
    public final PasswordEntry entry;
    public final ViewEntryActivity activity;
    public final byte kind;

    public EntryClickListener(PasswordEntry entry, ViewEntryActivity activity, byte kind) {
        this.entry = entry;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String label;
        String value;
        switch (kind) {
            case 0:
                label = "Notes";
                value = entry.getNotes();
                break;
            case 1:
                label = "URL";
                value = entry.getUrl();
                break;
            case 2:
                // A URL saved without a scheme opens as https.
                String url = entry.getUrl();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            case 3:
                label = "Username";
                value = entry.getUsername();
                break;
            // Every kind other than 0 to 3 copies the email.
            default:
                label = "Email";
                value = entry.getEmail();
                break;
        }
        // The same label is used twice. It names the clip, and it fills the format argument of
        // copied_to_clipboard in the toast, for example "Username".
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, value));
        Toast.makeText(activity, activity.getString(R.string.copied_to_clipboard, label), Toast.LENGTH_SHORT).show();
    }
}
