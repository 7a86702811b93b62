/*
 * Inflates the add/edit layout and looks up each of its views a single time, keeping them as final
 * fields so the screen never repeats findViewById. The only way to get an instance is inflate,
 * which builds the view tree with no parent and passes it to the private constructor. The fields
 * cover the type toggle group, the text inputs and their layouts, the category dropdown, the
 * generate button and the custom-field list with its add button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvino.passvault.R;

/**
 * The views of layout/activity_add_edit, looked up once.
 */
public final class AddEditBinding {
    public final LinearLayout root;
    public final MaterialButton btnClose;
    public final MaterialButton btnSave;
    public final MaterialButtonToggleGroup typeGroup;
    public final TextInputLayout titleLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout urlLayout;
    public final TextInputEditText titleInput;
    public final TextInputEditText usernameInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText notesInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText urlInput;
    public final MaterialAutoCompleteTextView categoryInput;
    public final MaterialButton btnGenerate;
    public final RecyclerView rvCustomFields;
    public final MaterialButton btnAddField;

    private AddEditBinding(View view) {
        // The cast requires the layout's root element to be a LinearLayout; any other root throws
        // ClassCastException here.
        root = (LinearLayout) view;
        // findViewById returns null for an id that is not in this layout, and that null is stored
        // in the final field without any error.
        btnClose = view.findViewById(R.id.btnClose);
        btnSave = view.findViewById(R.id.btnSave);
        typeGroup = view.findViewById(R.id.typeGroup);
        titleLayout = view.findViewById(R.id.titleLayout);
        usernameLayout = view.findViewById(R.id.usernameLayout);
        passwordLayout = view.findViewById(R.id.passwordLayout);
        emailLayout = view.findViewById(R.id.emailLayout);
        urlLayout = view.findViewById(R.id.urlLayout);
        titleInput = view.findViewById(R.id.titleInput);
        usernameInput = view.findViewById(R.id.usernameInput);
        passwordInput = view.findViewById(R.id.passwordInput);
        notesInput = view.findViewById(R.id.notesInput);
        emailInput = view.findViewById(R.id.emailInput);
        urlInput = view.findViewById(R.id.urlInput);
        categoryInput = view.findViewById(R.id.categoryInput);
        btnGenerate = view.findViewById(R.id.btnGenerate);
        rvCustomFields = view.findViewById(R.id.rvCustomFields);
        btnAddField = view.findViewById(R.id.btnAddField);
    }

    /**
     * With a null parent and attachToRoot false, the returned root is not attached to anything,
     * and its layout_ attributes have no parent to resolve against until it is added to one.
     */
    public static AddEditBinding inflate(LayoutInflater inflater) {
        return new AddEditBinding(inflater.inflate(R.layout.activity_add_edit, null, false));
    }
}
