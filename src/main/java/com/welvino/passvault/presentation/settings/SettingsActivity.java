package com.welvino.passvault.presentation.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.welvino.passvault.R;

import unnamed.VaultActions;

/**
 * Hosts SettingsFragment. launcher runs the folder picker; the chosen tree becomes the backup
 * location, with its read and write permission kept. Export and print are run by the vault
 * management screen, which the intent tells which one to run.
 */
public final class SettingsActivity extends AppCompatActivity implements VaultActions {
    public ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Uri tree = result.getData() != null ? result.getData().getData() : null;
            if (result.getResultCode() != RESULT_OK || tree == null) {
                return;
            }
            getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("backup_location", tree.toString()).apply();
            SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
            if (fragment != null) {
                fragment.refreshPreferences();
            }
        });
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    @Override
    public void export() {
        startActivity(new Intent(this, VaultManagementActivity.class).putExtra(VaultManagementActivity.EXTRA_ACTION, "export"));
    }

    @Override
    public void print() {
        startActivity(new Intent(this, VaultManagementActivity.class).putExtra(VaultManagementActivity.EXTRA_ACTION, "print"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
