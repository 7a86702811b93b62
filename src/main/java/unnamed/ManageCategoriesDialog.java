/*
 * Builds the category dialog from one inflated binding and a CategoryViewModel scoped to this
 * fragment. The list adapter follows viewModel.categories, and tapping a swatch copies its colour
 * string into the colour field. List taps and the add button each launch a coroutine in the
 * fragment's lifecycleScope, so that work is cancelled when the fragment is destroyed.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;

import java.util.Arrays;

/**
 * Lists the categories, adds one with a name and a colour picked from the swatches or typed, and
 * deletes one.
 */
public final class ManageCategoriesDialog extends DialogFragment {
    public CategoryViewModel viewModel;
    public DialogManageCategoriesBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogManageCategoriesBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);

        CategoryListAdapter categoryAdapter = new CategoryListAdapter(category ->
                Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new AppCoroutine(this, category, null, (byte) 1)));
        binding.categoryList.setAdapter(categoryAdapter);
        viewModel.categories.observe(this, categoryAdapter::setItems);

        binding.colorGrid.setAdapter(new ColorAdapter(Arrays.asList(getResources().getStringArray(R.array.category_colors)),
                color -> binding.colorInput.setText((String) color)));

        // Name and colour are read and trimmed at click time, so a swatch picked just before is
        // used, e.g. " #FF0000 " is sent as "#FF0000".
        binding.btnAdd.setOnClickListener(v -> Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                new MultiStepContinuation(this, binding.nameInput.getText().toString().trim(),
                        binding.colorInput.getText().toString().trim(), (byte) 2)));

        // The OK button has no listener of its own, so it only closes the dialog; categories are
        // added only through btnAdd.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.manage_categories)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
