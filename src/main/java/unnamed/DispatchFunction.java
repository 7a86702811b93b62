/*
 * Packs many one-argument callbacks into one Callbacks class. The constructor stores a target
 * object and a byte tag, and invoke casts the target and its argument to the types that tag
 * expects, then runs that branch. The branches update XML nodes, finish an input dialog, compute a
 * keyed block HMAC, drive the import dialog from its state, write binaries and protected fields,
 * format attributes, enable auto backups and copy a custom field. Most branches return the Unit
 * instance, but the block, collect and attribute branches return a computed value. Any throwable
 * is rethrown unchanged, checked ones included.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;
import com.welvino.passvault.data.importer.KeePassImporter;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.presentation.settings.SettingsFragment;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import okio.ByteString;


public final class DispatchFunction implements Callbacks {

    /**
     * Selects the branch in invoke. A tag without its own case falls to the clipboard branch, so
     * the target must then be a ViewEntryActivity.
     */
    public final byte tag;

    /**
     * Captured object for the chosen branch. Each case casts it to its own type, so a tag paired
     * with the wrong target throws ClassCastException inside invoke.
     */
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        try {
            UnitValue unit = UnitValue.INSTANCE;
            Object target = this.target;
            switch (tag) {
                case 3:
                    ((XmlNode) obj).setText(((TextEntry) target).value);
                    return unit;
                case 4:
                    {
                        InputDialog dialog = (InputDialog) target;
                        String text = (String) obj;
                        // The result callback gets the text first, and only then does the dialog
                        // close.
                        dialog.onResult.invoke(text);
                        dialog.dismiss();
                        return unit;
                    }
                case 5:
                    {
                        byte[] key = (byte[]) target;
                        DataBlock block = (DataBlock) obj;
                        long blockIndex = block.index;
                        int length = block.length;
                        byte[] data = block.data;
                        // The block index is split into two 32-bit halves, low half at offset 0
                        // and high half at offset 4, giving 8 bytes. For example, index 5 writes
                        // low 5 and high 0.
                        byte[] indexBytes = new byte[8];
                        ByteWriters.putInt(indexBytes, (int) (0xffffffffL & blockIndex), 0);
                        ByteWriters.putInt(indexBytes, (int) (blockIndex >>> 32), 4);
                        // The per-block key is SHA-512 over the 8 index bytes followed by the
                        // shared key, so each block index gets its own HMAC key.
                        ByteString blockKey = ByteString.of(ArraysKt.plus(indexBytes, key)).sha512();
                        byte[] lengthBytes = new byte[4];
                        ByteWriters.putInt(lengthBytes, length, 0);
                        // The MAC covers the index bytes, then the 4 length bytes, then the data,
                        // keyed by the per-block key. The result is the 32-byte HMAC-SHA256.
                        return ByteString.of(ArraysKt.plus(ArraysKt.plus(indexBytes, lengthBytes), data))
                                .hmacSha256(blockKey).toByteArray();
                    }
                case 6:
                    ((XmlNode) obj).setText(((TextEntry) target).value);
                    return unit;
                case 7:
                    // Writes the item's value into the node through XmlValues.
                    XmlValues.write((XmlNode) obj, ((ValueItem) target).value);
                    return unit;
                case 8:
                    {
                        ImportDialog dialog = (ImportDialog) target;
                        ImportState state = (ImportState) obj;
                        // While progress is shown, the import button and every format radio button
                        // are disabled, so neither can be used until the state changes.
                        if (state instanceof ImportProgress) {
                            dialog.binding.progressIndicator.setVisibility(View.VISIBLE);
                            dialog.binding.progressText.setVisibility(View.VISIBLE);
                            TextView progressText = (MaterialTextView) dialog.binding.progressText;
                            ImportProgress progress = (ImportProgress) state;
                            progressText.setText("Importing " + progress.current + " of " + progress.total + "...");
                            dialog.binding.importButton.setEnabled(false);
                            int childCount = dialog.binding.formatGroup.getChildCount();
                            for (int k = 0; k < childCount; k++) {
                                dialog.binding.formatGroup.getChildAt(k).setEnabled(false);
                            }
                        } else {
                            // Success and error both hide progress, reset the view model state to
                            // idle and dismiss the dialog. Only error also re-enables the controls
                            // and shows a toast.
                            boolean succeeded = state instanceof ImportSuccess;
                            ImportIdle idle = ImportIdle.INSTANCE;
                            if (succeeded) {
                                dialog.binding.progressIndicator.setVisibility(View.GONE);
                                dialog.binding.progressText.setVisibility(View.GONE);
                                // The status dialog is shown on the parent fragment manager before
                                // this dialog dismisses itself.
                                new ImportStatusDialog(((ImportSuccess) state).result).show(dialog.getParentFragmentManager(), "ImportStatusDialog");
                                dialog.getViewModel().importState.setValue(idle);
                                dialog.dismiss();
                            } else if (state instanceof ImportError) {
                                dialog.binding.progressIndicator.setVisibility(View.GONE);
                                dialog.binding.progressText.setVisibility(View.GONE);
                                dialog.binding.importButton.setEnabled(true);
                                int childCount = dialog.binding.formatGroup.getChildCount();
                                for (int k = 0; k < childCount; k++) {
                                    dialog.binding.formatGroup.getChildAt(k).setEnabled(true);
                                }
                                Toast.makeText(dialog.requireContext(), "Error: " + ((ImportError) state).error.getMessage(), Toast.LENGTH_SHORT).show();
                                dialog.getViewModel().importState.setValue(idle);
                                dialog.dismiss();
                            } else {
                                // Any state other than progress, success, error or idle throws
                                // NoWhenBranchMatchedException.
                                if (!(state instanceof ImportIdle)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                dialog.binding.progressIndicator.setVisibility(View.GONE);
                                dialog.binding.progressText.setVisibility(View.GONE);
                                dialog.binding.importButton.setEnabled(true);
                                int childCount = dialog.binding.formatGroup.getChildCount();
                                for (int k = 0; k < childCount; k++) {
                                    dialog.binding.formatGroup.getChildAt(k).setEnabled(true);
                                }
                            }
                        }
                        return unit;
                    }
                case 9:
                    // Returns whatever KeePassImporter.collectInto gives for the captured set and
                    // this record.
                    return KeePassImporter.collectInto((LinkedHashSet) target, (com.welvino.passvault.data.model.ImportRecord) obj);
                case 10:
                    {
                        XmlContext pool = (XmlContext) target;
                        XmlNode parent = (XmlNode) obj;
                        // IDs count up from 0 in the map's iteration order, so three binaries get
                        // IDs 0, 1 and 2.
                        int id = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) pool.binaries.entrySet()) {
                            Binary value = (Binary) entry.getValue();
                            // The Compressed attribute comes from the value's runtime type, not
                            // from its bytes. The node text is the base64 of the stored bytes.
                            boolean compressed = value instanceof CompressedBinary;
                            XmlNode binary = new XmlNode("Binary");
                            XmlNode.setAttribute(binary, "ID", id);
                            XmlNode.setAttribute(binary, "Compressed", BooleanHelpers.toXmlString(compressed));
                            binary.setText(ByteString.of(value.bytes()).base64());
                            parent.addChild(binary);
                            id++;
                        }
                        return unit;
                    }
                case 11:
                    {
                        Set set = (Set) target;
                        XmlNode parent = (XmlNode) obj;
                        // Adds one child per ProtectedField entry, named by its tagName.
                        EntriesIterator iterator = new EntriesIterator(ProtectedField.ENTRIES, (byte) 0);
                        while (iterator.hasNext()) {
                            ProtectedField kind = (ProtectedField) iterator.next();
                            // Each child is built by a TaskDispatcher tagged 12 that holds the
                            // shared set and that field kind.
                            XmlNode.addChildDefault(parent, kind.tagName, new TaskDispatcher(set, kind, (byte) 12), 2);
                        }
                        return unit;
                    }
                case 13:
                    {
                        XmlOutput output = (XmlOutput) target;
                        Map.Entry entry = (Map.Entry) obj;
                        entry.getValue();
                        // Produces key="value" with the value formatted under the output's config.
                        // For example, key Title with formatted value Demo gives Title="Demo".
                        String value = AttributeFormatter.format(entry.getValue(), output.config);
                        return entry.getKey() + "=\"" + value + "\"";
                    }
                case 20:
                    {
                        SettingsFragment fragment = (SettingsFragment) target;
                        // Clears the pending flag, then mirrors the enabled setting in the view
                        // model, the switch, the toast and the refreshed preferences.
                        fragment.pendingAutoBackup = false;
                        fragment.getViewModel().setAutoBackupEnabled(true);
                        TwoStatePreference preference = (SwitchPreferenceCompat) fragment.findPreference("auto_backups");
                        // The switch is optional. When findPreference returns null, only the view
                        // model, toast and refresh are applied.
                        if (preference != null) {
                            preference.setChecked(true);
                        }
                        Toast.makeText(fragment.requireContext(), "Auto backups enabled!", Toast.LENGTH_SHORT).show();
                        fragment.refreshPreferences();
                        return unit;
                    }
                default:
                    {
                        // Reached by every tag without its own case. Copies the field's value as
                        // plain text labelled with its name, then names the field in the toast.
                        Context context = (ViewEntryActivity) target;
                        Object[] args = new Object[1];
                        CustomField field = (CustomField) obj;
                        String name = field.getName();
                        String value = field.getValue();
                        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText(name, value));
                        args[0] = field.getName();
                        Toast.makeText(context, context.getString(R.string.copied_to_clipboard, args), Toast.LENGTH_SHORT).show();
                        return unit;
                    }
            }
        } catch (Throwable error) {
            // Rethrows the original throwable unchanged, so callers can receive checked exceptions
            // even though invoke declares none.
            throw sneakyThrow(error);
        }
    }

    /**
     * obj becomes the target and b the tag, and the pair must match one case in invoke.
     */
    public DispatchFunction(Object obj, byte b) {
        tag = b;
        target = obj;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as-is. The return type only lets
        // callers write throw, and no value is ever returned.
        throw (T) thrown;
    }

}
