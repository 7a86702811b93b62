package com.welvino.passvault.presentation.addedit;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.PasswordEntry;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import unnamed.AddEditBinding;
import unnamed.AddEditClickListener;
import unnamed.AddEditHandler;
import unnamed.AddEditViewModel;
import unnamed.AuthSupport;
import unnamed.CommonUtils;
import unnamed.CustomFieldAdapter;
import unnamed.CustomFieldSaveListener;
import unnamed.KeystoreManager;
import unnamed.LiveDataObserver;
import unnamed.ResultCallback;

/**
 * Adds an entry, or edits the one whose id is in EXTRA_ENTRY_ID. The password generator reports
 * back through onResult.
 */
public final class AddEditActivity extends AppCompatActivity implements ResultCallback {
    public static final String EXTRA_ENTRY_ID = "extra_entry_id";

    public AddEditBinding binding;
    public AddEditViewModel viewModel;
    public EntryType entryType = EntryType.PASSWORD;
    /** The entry being edited; null while adding. */
    public PasswordEntry existingEntry;
    /** Set once the biometric prompt succeeded for this entry. */
    public boolean verified;
    public AuthSupport authPrompt;
    public final ArrayList<CustomField> customFields = new ArrayList<>();
    public CustomFieldAdapter customFieldAdapter;
    public ItemTouchHelper dragHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddEditBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        viewModel = new ViewModelProvider(this).get(AddEditViewModel.class);
        authPrompt = AuthSupport.from(this);

        customFieldAdapter = new CustomFieldAdapter(new AddEditHandler(this, (byte) 5), new AddEditHandler(this, (byte) 6),
                new AddEditHandler(this, (byte) 7), new AddEditHandler(this, (byte) 0));
        binding.rvCustomFields.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCustomFields.setAdapter(customFieldAdapter);
        // Rows are dragged by their handle only (AddEditHandler kind 0 starts the drag).
        dragHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                Collections.swap(customFields, from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                customFieldAdapter.submitList(CollectionsKt.toList(customFields));
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        dragHelper.attachToRecyclerView(binding.rvCustomFields);

        binding.btnClose.setOnClickListener(new AddEditClickListener(this, (byte) 0));
        binding.btnSave.setOnClickListener(new AddEditClickListener(this, (byte) 1));
        binding.passwordLayout.setEndIconOnClickListener(new AddEditClickListener(this, (byte) 2));
        binding.btnGenerate.setOnClickListener(new AddEditClickListener(this, (byte) 3));
        binding.btnAddField.setOnClickListener(v -> editCustomField(null));
        binding.typeGroup.addOnButtonCheckedListener((group, id, checked) -> {
            if (checked) {
                setEntryType(id == R.id.btnTypeNote ? EntryType.NOTE : EntryType.PASSWORD);
            }
        });
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, (Function1) new AddEditHandler(this, (byte) 1));

        viewModel.getCategories().observe(this, new LiveDataObserver(new AddEditHandler(this, (byte) 2), (byte) 2));
        viewModel.saveResult.observe(this, new LiveDataObserver(new AddEditHandler(this, (byte) 4), (byte) 2));
        long id = getIntent().getLongExtra(EXTRA_ENTRY_ID, 0L);
        if (id != 0L) {
            viewModel.getEntryById(id).observe(this, new LiveDataObserver(new AddEditHandler(this, (byte) 3), (byte) 2));
        }
    }

    public FragmentManager compatFragmentManager() {
        return getSupportFragmentManager();
    }

    public void handleClose(Object ignored) {
        finish();
    }

    public void handleBack() {
        handleClose(null);
    }

    /** Shows or hides the password; AddEditClickListener kind 2 asks for biometrics first when editing. */
    public void togglePasswordVisibility() {
        TextInputEditText input = binding.passwordInput;
        boolean hidden = input.getTransformationMethod() instanceof PasswordTransformationMethod;
        input.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
        input.setSelection(input.length());
    }

    /** The username, password, email and URL fields belong to PASSWORD entries only. */
    public void setEntryType(EntryType type) {
        entryType = type;
        int visibility = type == EntryType.PASSWORD ? View.VISIBLE : View.GONE;
        binding.usernameLayout.setVisibility(visibility);
        binding.passwordLayout.setVisibility(visibility);
        binding.btnGenerate.setVisibility(visibility);
        binding.emailLayout.setVisibility(visibility);
        binding.urlLayout.setVisibility(visibility);
    }

    public void fillForm(PasswordEntry entry) {
        binding.typeGroup.check(entry.getType() == EntryType.NOTE ? R.id.btnTypeNote : R.id.btnTypePassword);
        binding.titleInput.setText(entry.getTitle());
        binding.usernameInput.setText(entry.getUsername());
        binding.emailInput.setText(entry.getEmail());
        binding.urlInput.setText(entry.getUrl());
        binding.notesInput.setText(entry.getNotes());
        binding.categoryInput.setText(entry.getCategory(), false);
        String password = "";
        // Like the view screen, an entry that cannot be decrypted shows no password.
        try {
            KeystoreManager.ensureKey();
            if (entry.getPasswordCipher().length() > 0) {
                password = KeystoreManager.decrypt(entry.getPasswordCipher(), entry.getPasswordIv());
            }
        } catch (Exception e) {
        }
        binding.passwordInput.setText(password);
        customFields.clear();
        customFields.addAll(CommonUtils.decodeCustomFields(entry));
        customFieldAdapter.submitList(CollectionsKt.toList(customFields));
    }

    /** Opens the custom-field dialog for field, or for a new field when field is null. */
    public void editCustomField(CustomField field) {
        View view = getLayoutInflater().inflate(R.layout.dialog_custom_field, null, false);
        TextInputEditText nameInput = view.findViewById(R.id.etFieldName);
        TextInputEditText valueInput = view.findViewById(R.id.etFieldValue);
        SwitchMaterial secretSwitch = view.findViewById(R.id.switchSecret);
        if (field != null) {
            nameInput.setText(field.getName());
            valueInput.setText(field.getValue());
            secretSwitch.setChecked(field.isSecret());
        }
        new MaterialAlertDialogBuilder(this)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new CustomFieldSaveListener(nameInput, valueInput, secretSwitch, field, this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onResult(String password) {
        binding.passwordInput.setText(password);
    }
}
