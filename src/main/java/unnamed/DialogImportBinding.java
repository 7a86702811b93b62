/*
 * Holds typed references to the views of the import dialog, looked up once when the layout is
 * inflated so callers read fields instead of searching the tree again. The radio group and its
 * buttons offer the source formats. The password layout and input take a password. The progress
 * indicator, progress text and import button belong to the same single inflated tree, reached
 * through root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;

/** The views of dialog_import. */
public final class DialogImportBinding {
    public final ScrollView root;
    public final RadioGroup formatGroup;
    public final MaterialRadioButton radioPassvaultJson;
    public final MaterialRadioButton radioPassvaultCsv;
    public final MaterialRadioButton radioBitwardenJson;
    public final MaterialRadioButton radioKeepassCsv;
    public final MaterialRadioButton radioKeepassKdbx;
    public final MaterialRadioButton radioChromeCsv;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordInput;
    public final CircularProgressIndicator progressIndicator;
    public final MaterialTextView progressText;
    public final MaterialButton importButton;

    private DialogImportBinding(View view) {
        // The layout's root view must be a ScrollView; any other root makes this cast throw
        // ClassCastException.
        root = (ScrollView) view;
        // findViewById returns null for an id the layout lacks, and the field then holds null
        // without any check.
        formatGroup = view.findViewById(R.id.formatGroup);
        radioPassvaultJson = view.findViewById(R.id.radioPassvaultJson);
        radioPassvaultCsv = view.findViewById(R.id.radioPassvaultCsv);
        radioBitwardenJson = view.findViewById(R.id.radioBitwardenJson);
        radioKeepassCsv = view.findViewById(R.id.radioKeepassCsv);
        radioKeepassKdbx = view.findViewById(R.id.radioKeepassKdbx);
        radioChromeCsv = view.findViewById(R.id.radioChromeCsv);
        passwordLayout = view.findViewById(R.id.passwordLayout);
        passwordInput = view.findViewById(R.id.passwordInput);
        progressIndicator = view.findViewById(R.id.progressIndicator);
        progressText = view.findViewById(R.id.progressText);
        importButton = view.findViewById(R.id.importButton);
    }

    /**
     * Inflating with a null parent and attachToRoot false leaves the view detached, so the caller
     * must add it somewhere, such as a dialog's content. With no parent, the root's XML layout
     * parameters are not applied.
     */
    public static DialogImportBinding inflate(LayoutInflater inflater) {
        return new DialogImportBinding(inflater.inflate(R.layout.dialog_import, null, false));
    }

    /**
     * Returns the same ScrollView as root, typed as View.
     */
    public View getRoot() {
        return root;
    }
}
