/*
 * Caches the views of the manage-categories dialog: a list of existing categories, name and color
 * fields with their layouts, a grid of colors and an add button. All of them are looked up from
 * one inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvino.passvault.R;

/**
 * The views of layout/dialog_manage_categories.
 */
public final class DialogManageCategoriesBinding {
    public final View root;
    public final RecyclerView categoryList;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    public final TextInputLayout colorLayout;
    public final TextInputEditText colorInput;
    public final RecyclerView colorGrid;
    public final MaterialButton btnAdd;

    /**
     * Unlike DialogImportBinding, this constructor is public and keeps root as a plain View, so
     * any view can be passed. Ids that view lacks leave the matching fields null.
     */
    public DialogManageCategoriesBinding(View root) {
        this.root = root;
        this.categoryList = root.findViewById(R.id.categoryList);
        this.nameLayout = root.findViewById(R.id.nameLayout);
        this.nameInput = root.findViewById(R.id.nameInput);
        this.colorLayout = root.findViewById(R.id.colorLayout);
        this.colorInput = root.findViewById(R.id.colorInput);
        this.colorGrid = root.findViewById(R.id.colorGrid);
        this.btnAdd = root.findViewById(R.id.btnAdd);
    }

    /**
     * A null parent with attach set to false leaves the inflated view detached, for the caller to
     * place.
     */
    public static DialogManageCategoriesBinding inflate(LayoutInflater inflater) {
        return new DialogManageCategoriesBinding(inflater.inflate(R.layout.dialog_manage_categories, null, false));
    }
}
