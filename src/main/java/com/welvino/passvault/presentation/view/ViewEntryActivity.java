/*
 * Shows one stored password entry on screen. onCreate binds the layout by hand, reads the entry
 * from the launching intent, decrypts its password and custom fields through KeystoreManager, and
 * then fills or hides a card for each field. If the entry extra is missing, the activity shows a
 * toast and finishes. If decryption fails, it shows a different toast and carries on with whatever
 * part did decrypt. The decrypted password is kept in a public field, next to entry and binding,
 * and the listener and coroutine objects built at the end of onCreate all receive this activity.
 * The floating action menu is shown or hidden through setActionsVisible, which plays lazily built
 * animations.
 */
package com.welvino.passvault.presentation.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.EntryDetails;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;

import unnamed.ActivityClickListener;
import unnamed.AnimFactory;
import unnamed.BackNavigationCompat;
import unnamed.BackupTask;
import unnamed.StrengthAnalyzer;
import unnamed.CategoryColorViewModel;
import unnamed.KeystoreManager;
import unnamed.Coroutines;
import unnamed.CustomFieldAdapter;
import unnamed.DispatchFunction;
import unnamed.EntryClickListener;
import unnamed.MultiStepContinuation;
import unnamed.ViewEntryBinding;

/**
 * State is held in public fields. Every listener and coroutine object built in onCreate and
 * setActionsVisible is handed this activity. Most fields only get a meaningful value after
 * onCreate has passed its intent check.
 */
public final class ViewEntryActivity extends AppCompatActivity {

    /**
     * Obtained in onCreate from a ViewModelProvider scoped to this activity, so the same instance
     * comes back after a configuration change recreates the activity. It is null before that call.
     */
    public CategoryColorViewModel viewModel;
    /**
     * The entry read from the launching intent. It is null until onCreate reads the extra. If the
     * extra is absent, onCreate finishes the activity before any card, listener or coroutine is
     * set up.
     */
    public PasswordEntry entry;
    /**
     * Plaintext password of the entry. It starts as an empty string and is replaced in onCreate
     * with the decrypted value. It stays empty when the stored cipher text is empty or the
     * password decryption throws. An empty value hides the password card, and it is what the
     * strength analyzer receives.
     */
    public String password = "";
    public boolean isLoaded;
    public boolean isRevealed;

    /**
     * Each of the six animations is wrapped in a Kotlin lazy. Its AnimFactory runs on the first
     * getValue call, and the same Animation object is reused on every later show or hide. The
     * factories differ only in the selector byte; this one, 0, is played on the actions layout
     * when showing.
     */
    public final Lazy layoutShowAnim = LazyKt.lazy(new AnimFactory(this, (byte) 0));

    /**
     * Selector 1; setActionsVisible plays it on the actions layout when hiding.
     */
    public final Lazy layoutHideAnim = LazyKt.lazy(new AnimFactory(this, (byte) 1));

    /**
     * Selector 2; played on the main floating action button when showing.
     */
    public final Lazy fabShowAnim = LazyKt.lazy(new AnimFactory(this, (byte) 2));

    /**
     * Selector 3; played on the main floating action button when hiding.
     */
    public final Lazy fabHideAnim = LazyKt.lazy(new AnimFactory(this, (byte) 3));

    /**
     * Selector 4; despite the name, setActionsVisible plays it on the dim overlay view when
     * showing, not on a card.
     */
    public final Lazy cardShowAnim = LazyKt.lazy(new AnimFactory(this, (byte) 4));

    /**
     * Selector 5; played on the dim overlay view when hiding.
     */
    public final Lazy cardHideAnim = LazyKt.lazy(new AnimFactory(this, (byte) 5));

    /**
     * Set once in onCreate, so calling
     * setActionsVisible or touching any view before onCreate ends in a NullPointerException.
     */
    public ViewEntryBinding binding;

    // Navigating up behaves like the back button.
    @Override
    public final boolean onSupportNavigateUp() {
        // Handing the event to the OnBackPressedDispatcher lets any registered back callback
        // intercept it before the default finish. Returning true tells AppCompat that the up
        // action was consumed.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Shows or hides the floating action menu. Both branches start three animations at once: on
     * the main fab, on the actions layout and on the dim overlay. Each reuses its lazily created
     * Animation instance, so repeated calls restart the same animations rather than building new
     * ones.
     */
    public final void setActionsVisible(boolean visible) {
        if (visible) {
            // Only the show path sets visibility. It does so before the animations start, so the
            // layout is drawn while it animates in.
            binding.actions.setVisibility(View.VISIBLE);
            binding.fabActions.startAnimation((Animation) fabShowAnim.getValue());
            binding.actions.startAnimation((Animation) layoutShowAnim.getValue());
            binding.dim.startAnimation((Animation) cardShowAnim.getValue());
        } else {
            // The hide path leaves visibility to other code. It first launches a coroutine in the
            // lifecycle scope, which is cancelled when the activity is destroyed, running
            // BackupTask built with this activity and selector 8. The launch returns at once, so
            // the hide animations below start without waiting for it.
            Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, (scope, cont) -> new BackupTask(this, (byte) 8).invoke(null, (Continuation) cont));
            // Hide animations run on the same three views, in the same order as the show path:
            // fab, actions layout, then dim overlay.
            binding.fabActions.startAnimation((Animation) fabHideAnim.getValue());
            binding.actions.startAnimation((Animation) layoutHideAnim.getValue());
            binding.dim.startAnimation((Animation) cardHideAnim.getValue());
        }
    }

    /**
     * Runs the whole setup in one pass: bind views, install the toolbar, read the intent extra,
     * decrypt, fill the cards, wire the listeners and start in the hidden-menu state. A missing
     * view in the layout throws before setContentView, so nothing is shown in that case.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate is mandatory for an Activity override; skipping it makes the framework
        // throw SuperNotCalledException.
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflating with a null parent and attachToRoot false yields a detached tree, which
        // setContentView attaches later. The root must be a CoordinatorLayout, or the cast further
        // down throws ClassCastException.
        View rootView = layoutInflater.inflate(R.layout.activity_view_entry, null, false);
        // i holds the id of the view being looked up. If a lookup returns null, the nested ifs
        // fall through to the end of the method, and the thrown exception names exactly that id.
        int i = R.id.actions;
        // Every lookup below is for a required view, and a null result at any depth skips the
        // rest. For example, if cardNotes is absent, i is R.id.cardNotes when control falls out,
        // and the message carries that id's resource name.
        ConstraintLayout actions = ViewBindings.findChildViewById(rootView, R.id.actions);
        if (actions != null) {
            i = R.id.btn_open_url;
            MaterialButton btnOpenUrl = ViewBindings.findChildViewById(rootView, R.id.btn_open_url);
            if (btnOpenUrl != null) {
                i = R.id.btnReveal;
                MaterialTextView btnReveal = ViewBindings.findChildViewById(rootView, R.id.btnReveal);
                if (btnReveal != null) {
                    i = R.id.cardEmail;
                    MaterialCardView cardEmail = ViewBindings.findChildViewById(rootView, R.id.cardEmail);
                    if (cardEmail != null) {
                        i = R.id.cardNotes;
                        MaterialCardView cardNotes = ViewBindings.findChildViewById(rootView, R.id.cardNotes);
                        if (cardNotes != null) {
                            i = R.id.cardPassword;
                            MaterialCardView cardPassword = ViewBindings.findChildViewById(rootView, R.id.cardPassword);
                            if (cardPassword != null) {
                                i = R.id.cardUrl;
                                MaterialCardView cardUrl = ViewBindings.findChildViewById(rootView, R.id.cardUrl);
                                if (cardUrl != null) {
                                    i = R.id.cardUsername;
                                    MaterialCardView cardUsername = ViewBindings.findChildViewById(rootView, R.id.cardUsername);
                                    if (cardUsername != null) {
                                        i = R.id.chipPasswordStrength;
                                        Chip chipPasswordStrength = ViewBindings.findChildViewById(rootView, R.id.chipPasswordStrength);
                                        if (chipPasswordStrength != null) {
                                            i = R.id.dim;
                                            View dim = ViewBindings.findChildViewById(rootView, R.id.dim);
                                            if (dim != null) {
                                                i = R.id.fabActions;
                                                FloatingActionButton fabActions = ViewBindings.findChildViewById(rootView, R.id.fabActions);
                                                if (fabActions != null) {
                                                    i = R.id.fabDelete;
                                                    FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, R.id.fabDelete);
                                                    if (fabDelete != null) {
                                                        i = R.id.fabEdit;
                                                        FloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, R.id.fabEdit);
                                                        if (fabEdit != null) {
                                                            i = R.id.rv_custom_fields;
                                                            RecyclerView rvCustomFields = ViewBindings.findChildViewById(rootView, R.id.rv_custom_fields);
                                                            if (rvCustomFields != null) {
                                                                i = R.id.toolbar;
                                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    i = R.id.tvCategoryChip;
                                                                    MaterialTextView tvCategoryChip = ViewBindings.findChildViewById(rootView, R.id.tvCategoryChip);
                                                                    if (tvCategoryChip != null) {
                                                                        i = R.id.tvDelete;
                                                                        // Labels such as tvDelete and tvEdit are only
                                                                        // checked for presence. They are not kept in the
                                                                        // binding, yet a missing one still aborts onCreate.
                                                                        if (ViewBindings.findChildViewById(rootView, R.id.tvDelete) != null) {
                                                                            i = R.id.tvEdit;
                                                                            if (ViewBindings.findChildViewById(rootView, R.id.tvEdit) != null) {
                                                                                i = R.id.tvEmail;
                                                                                TextView tvEmail = ViewBindings.findChildViewById(rootView, R.id.tvEmail);
                                                                                if (tvEmail != null) {
                                                                                    i = R.id.tvEmailLabel;
                                                                                    if (ViewBindings.findChildViewById(rootView, R.id.tvEmailLabel) != null) {
                                                                                        i = R.id.tvMetadata;
                                                                                        TextView tvMetadata = ViewBindings.findChildViewById(rootView, R.id.tvMetadata);
                                                                                        if (tvMetadata != null) {
                                                                                            i = R.id.tvNotes;
                                                                                            TextView tvNotes = ViewBindings.findChildViewById(rootView, R.id.tvNotes);
                                                                                            if (tvNotes != null) {
                                                                                                i = R.id.tvNotesLabel;
                                                                                                if (ViewBindings.findChildViewById(rootView, R.id.tvNotesLabel) != null) {
                                                                                                    // From here on, i is not set before each lookup.
                                                                                                    // Instead, each else branch near the end of the nest
                                                                                                    // assigns the id of the view that came back null, so
                                                                                                    // the error still names the right view.
                                                                                                    TextView tvPassword = ViewBindings.findChildViewById(rootView, R.id.tvPassword);
                                                                                                    if (tvPassword != null) {
                                                                                                        if (ViewBindings.findChildViewById(rootView, R.id.tvPasswordLabel) != null) {
                                                                                                            TextView tvUrl = ViewBindings.findChildViewById(rootView, R.id.tvUrl);
                                                                                                            if (tvUrl != null) {
                                                                                                                if (ViewBindings.findChildViewById(rootView, R.id.tvUrlLabel) != null) {
                                                                                                                    TextView tvUsername = ViewBindings.findChildViewById(rootView, R.id.tvUsername);
                                                                                                                    if (tvUsername != null) {
                                                                                                                        if (ViewBindings.findChildViewById(rootView, R.id.tvUsernameLabel) != null) {
                                                                                                                            CoordinatorLayout root;
                                                                                                                            // The binding receives only the views this activity
                                                                                                                            // works with; the label views checked for presence
                                                                                                                            // only are left out. The cast to CoordinatorLayout
                                                                                                                            // is what fixes the root type.
                                                                                                                            binding = new ViewEntryBinding(root = (CoordinatorLayout) rootView, actions, btnOpenUrl, btnReveal, cardEmail, cardNotes, cardPassword, cardUrl, cardUsername, chipPasswordStrength, dim, fabActions, fabDelete, fabEdit, rvCustomFields, toolbar, tvCategoryChip, tvEmail, tvMetadata, tvNotes, tvPassword, tvUrl, tvUsername);
                                                                                                                            // The content view must be set and the toolbar
                                                                                                                            // installed as the support action bar before
                                                                                                                            // getSupportActionBar is called. Otherwise that call
                                                                                                                            // would not return the bar backed by this toolbar.
                                                                                                                            setContentView(root);
                                                                                                                            setSupportActionBar(binding.toolbar);
                                                                                                                            ActionBar actionBar2 = getSupportActionBar();
                                                                                                                            // getSupportActionBar() can return null, so the call on it is guarded.
                                                                                                                            if (actionBar2 != null) {
                                                                                                                                actionBar2.setDisplayHomeAsUpEnabled(true);
                                                                                                                            }
                                                                                                                            // Created before the intent check, so the view model
                                                                                                                            // exists even when the activity then finishes for
                                                                                                                            // lack of an entry.
                                                                                                                            viewModel = new ViewModelProvider(this).get(CategoryColorViewModel.class);
                                                                                                                                // From API 33 the extra is read through
                                                                                                                                // BackNavigationCompat. Older releases call
                                                                                                                                // getParcelableExtra with key "extra_entry", which
                                                                                                                                // gives null when that key is absent. Both paths
                                                                                                                                // cast the result to PasswordEntry, which throws
                                                                                                                                // ClassCastException for any other parcelable type.
                                                                                                                                if (Build.VERSION.SDK_INT >= 33) {
                                                                                                                                    entry = (PasswordEntry) BackNavigationCompat.getEntryExtra(getIntent());
                                                                                                                                } else {
                                                                                                                                    entry = (PasswordEntry) getIntent().getParcelableExtra("extra_entry");
                                                                                                                                }
                                                                                                                                // With no entry, a short toast is shown and the
                                                                                                                                // activity finishes. Returning here leaves every
                                                                                                                                // listener unset and the password empty, while the
                                                                                                                                // layout and toolbar are already in place.
                                                                                                                                if (entry == null) {
                                                                                                                                    Toast.makeText(this, R.string.missing_entry_data, Toast.LENGTH_SHORT).show();
                                                                                                                                    finish();
                                                                                                                                    return;
                                                                                                                                }
                                                                                                                                // The labelled block scopes the title setup. The
                                                                                                                                // title falls back to an empty string when the entry
                                                                                                                                // has none, so the bar shows nothing rather than the
                                                                                                                                // title it had before.
                                                                                                                                ActionBarTitle:
                                                                                                                                {
                                                                                                                                    ActionBar actionBar3 = getSupportActionBar();
                                                                                                                                    if (actionBar3 != null) {
                                                                                                                                        PasswordEntry passwordEntry = entry;
                                                                                                                                        String title = passwordEntry != null ? passwordEntry.getTitle() : null;
                                                                                                                                        if (title == null) {
                                                                                                                                            title = "";
                                                                                                                                        }
                                                                                                                                        actionBar3.setTitle(title);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                // passwordEntry2 is a local copy of the field and is
                                                                                                                                // non-null here, since null was handled above. The
                                                                                                                                // return after this block runs only on the null
                                                                                                                                // path.
                                                                                                                                PasswordEntry passwordEntry2 = entry;
                                                                                                                                if (passwordEntry2 != null) {
                                                                                                                                    // Decrypt the password and custom fields; a failure leaves them empty.
                                                                                                                                    String decryptedPassword = "";
                                                                                                                                    List decryptedFields = CollectionsKt.emptyList();
                                                                                                                                    // The flag starts true, and the first try clears it
                                                                                                                                    // only after the password step finishes without
                                                                                                                                    // throwing. A throw from ensureKey or from decrypt
                                                                                                                                    // therefore leaves it true.
                                                                                                                                    boolean decryptionFailed = true;
                                                                                                                                    // Any exception in this block is caught.
                                                                                                                                    // decryptedPassword then stays "" and the flag stays
                                                                                                                                    // true, which the toast below reports.
                                                                                                                                    try {
                                                                                                                                        KeystoreManager.ensureKey();
                                                                                                                                        // An empty password cipher skips decryption
                                                                                                                                        // entirely. The password stays empty and, if nothing
                                                                                                                                        // else fails, no toast appears; the password card is
                                                                                                                                        // then hidden because the value is empty.
                                                                                                                                        if (passwordEntry2.getPasswordCipher().length() > 0) {
                                                                                                                                            decryptedPassword = KeystoreManager.decrypt(passwordEntry2.getPasswordCipher(), passwordEntry2.getPasswordIv());
                                                                                                                                        }
                                                                                                                                        decryptionFailed = false;
                                                                                                                                    } catch (Exception e) {
                                                                                                                                    }
                                                                                                                                    // The custom fields are tried on their own, even
                                                                                                                                    // when ensureKey threw above. Both the cipher and
                                                                                                                                    // its IV must be non-null, or the list keeps its
                                                                                                                                    // initial value. A decrypt failure or malformed JSON
                                                                                                                                    // is caught the same way and sets decryptionFailed.
                                                                                                                                    try {
                                                                                                                                        if (passwordEntry2.getCustomFieldsCipher() != null && passwordEntry2.getCustomFieldsIv() != null) {
                                                                                                                                            String fieldsJson = KeystoreManager.decrypt(passwordEntry2.getCustomFieldsCipher(), passwordEntry2.getCustomFieldsIv());
                                                                                                                                            // Parsed with the default Json configuration, which
                                                                                                                                            // rejects unknown keys, so a payload with an extra
                                                                                                                                            // property also ends in the catch and leaves the
                                                                                                                                            // list at its empty default. Example: the password
                                                                                                                                            // decrypts but the fields payload does not parse, so
                                                                                                                                            // the password card shows, no custom-field rows are
                                                                                                                                            // listed, and the failure toast still appears.
                                                                                                                                            decryptedFields = Json.Default.decodeFromString(CustomFieldsPayload.Companion.serializer(), fieldsJson).getFields();
                                                                                                                                        }
                                                                                                                                    } catch (Exception e) {
                                                                                                                                        // The flag is never reset to false after the first
                                                                                                                                        // try. A password failure therefore still triggers
                                                                                                                                        // the toast even when the custom fields decrypt.
                                                                                                                                        decryptionFailed = true;
                                                                                                                                    }
                                                                                                                                    // The password field is filled from here. After a
                                                                                                                                    // password decryption failure it holds "", and every later
                                                                                                                                    // check that reads it treats the entry as having no
                                                                                                                                    // password.
                                                                                                                                    EntryDetails entryDetails = new EntryDetails(decryptedPassword, decryptedFields, decryptionFailed);
                                                                                                                                    // From here on, the field holds the plaintext used
                                                                                                                                    // by the password-card check, by the strength
                                                                                                                                    // analysis and by any listener given this activity.
                                                                                                                                    password = entryDetails.getPassword();
                                                                                                                                    // One toast covers both decryption steps, so the
                                                                                                                                    // user is not told which part failed. The screen
                                                                                                                                    // still renders whatever did decrypt.
                                                                                                                                    if (entryDetails.getDecryptionFailed()) {
                                                                                                                                        Toast.makeText(this, R.string.decryption_failed, Toast.LENGTH_SHORT).show();
                                                                                                                                    }
                                                                                                                                    // A null or empty username removes the card from the
                                                                                                                                    // layout, and the email, URL and notes cards follow
                                                                                                                                    // the same rule.
                                                                                                                                    if (passwordEntry2.getUsername() == null || passwordEntry2.getUsername().length() == 0) {
                                                                                                                                        binding.cardUsername.setVisibility(View.GONE);
                                                                                                                                    } else {
                                                                                                                                        binding.cardUsername.setVisibility(View.VISIBLE);
                                                                                                                                        binding.tvUsername.setText(passwordEntry2.getUsername());
                                                                                                                                    }
                                                                                                                                    // Notes never show a password card, whatever the
                                                                                                                                    // stored cipher held. Otherwise the card shows a
                                                                                                                                    // fixed mask of eight bullets, which does not
                                                                                                                                    // reflect the real password length.
                                                                                                                                    if (passwordEntry2.getType() == EntryType.NOTE || password.length() == 0) {
                                                                                                                                        binding.cardPassword.setVisibility(View.GONE);
                                                                                                                                    } else {
                                                                                                                                        binding.cardPassword.setVisibility(View.VISIBLE);
                                                                                                                                        binding.tvPassword.setText("••••••••");
                                                                                                                                    }
                                                                                                                                    if (passwordEntry2.getEmail() == null || passwordEntry2.getEmail().length() == 0) {
                                                                                                                                        binding.cardEmail.setVisibility(View.GONE);
                                                                                                                                    } else {
                                                                                                                                        binding.cardEmail.setVisibility(View.VISIBLE);
                                                                                                                                        binding.tvEmail.setText(passwordEntry2.getEmail());
                                                                                                                                    }
                                                                                                                                    if (passwordEntry2.getUrl() == null || passwordEntry2.getUrl().length() == 0) {
                                                                                                                                        binding.cardUrl.setVisibility(View.GONE);
                                                                                                                                    } else {
                                                                                                                                        binding.cardUrl.setVisibility(View.VISIBLE);
                                                                                                                                        binding.tvUrl.setText(passwordEntry2.getUrl());
                                                                                                                                    }
                                                                                                                                    if (passwordEntry2.getNotes() == null || passwordEntry2.getNotes().length() == 0) {
                                                                                                                                        binding.cardNotes.setVisibility(View.GONE);
                                                                                                                                    } else {
                                                                                                                                        binding.cardNotes.setVisibility(View.VISIBLE);
                                                                                                                                        binding.tvNotes.setText(passwordEntry2.getNotes());
                                                                                                                                    }
                                                                                                                                    // Both timestamps are epoch milliseconds, turned
                                                                                                                                    // into instants in the system time zone and
                                                                                                                                    // formatted with the pattern MMM dd yyyy h:mm a in
                                                                                                                                    // the default locale. That gives a short month name,
                                                                                                                                    // a two-digit day, a four-digit year and an unpadded
                                                                                                                                    // twelve-hour time with AM or PM; for example, five
                                                                                                                                    // past one in the afternoon renders as 1:05 PM. The
                                                                                                                                    // two localized lines are joined with a newline into
                                                                                                                                    // the single metadata view.
                                                                                                                                    binding.tvMetadata.setText(getString(R.string.created_at, DateTimeFormatter.ofPattern("MMM dd yyyy h:mm a", Locale.getDefault()).format(Instant.ofEpochMilli(passwordEntry2.getCreatedAt()).atZone(ZoneId.systemDefault()))) + "\n" + getString(R.string.modified_at, DateTimeFormatter.ofPattern("MMM dd yyyy h:mm a", Locale.getDefault()).format(Instant.ofEpochMilli(passwordEntry2.getUpdatedAt()).atZone(ZoneId.systemDefault()))));
                                                                                                                                    // Only null falls back to General; an empty category
                                                                                                                                    // string stays empty and leaves the chip blank.
                                                                                                                                    // Upper-casing uses Locale.ROOT, so the result does
                                                                                                                                    // not change with the device language. The coroutine
                                                                                                                                    // below receives the name in its original case.
                                                                                                                                    String categoryName = passwordEntry2.getCategory();
                                                                                                                                    if (categoryName == null) {
                                                                                                                                        categoryName = "General";
                                                                                                                                    }
                                                                                                                                    binding.tvCategoryChip.setText(categoryName.toUpperCase(Locale.ROOT));
                                                                                                                                    // Launched in the lifecycle scope without waiting,
                                                                                                                                    // with this activity, the category name and the
                                                                                                                                    // entry, so whatever it updates happens after
                                                                                                                                    // onCreate returns. The selector byte 8 is passed as
                                                                                                                                    // it stands.
                                                                                                                                    Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new MultiStepContinuation(this, categoryName, passwordEntry2, (byte) 8));
                                                                                                                                    // Each tappable card gets its own EntryClickListener
                                                                                                                                    // holding the entry and this activity, told apart by
                                                                                                                                    // the selector byte: notes 0, URL card 1, open-URL
                                                                                                                                    // button 2, username 3 and email 4. Listeners are
                                                                                                                                    // attached even to cards set to GONE above; a GONE
                                                                                                                                    // view takes no taps, so those stay inert.
                                                                                                                                    binding.cardUsername.setOnClickListener(new EntryClickListener(passwordEntry2, this, (byte) 3));
                                                                                                                                    binding.cardEmail.setOnClickListener(new EntryClickListener(passwordEntry2, this, (byte) 4));
                                                                                                                                    binding.cardNotes.setOnClickListener(new EntryClickListener(passwordEntry2, this, (byte) 0));
                                                                                                                                    binding.cardUrl.setOnClickListener(new EntryClickListener(passwordEntry2, this, (byte) 1));
                                                                                                                                    binding.btnOpenUrl.setOnClickListener(new EntryClickListener(passwordEntry2, this, (byte) 2));
                                                                                                                                    // Strength is computed from the decrypted password.
                                                                                                                                    // After a failure or an empty cipher, the empty
                                                                                                                                    // string is what gets analysed. The same score feeds
                                                                                                                                    // both the label and the colour, and levelOf is
                                                                                                                                    // evaluated twice with it.
                                                                                                                                    int score = StrengthAnalyzer.analyze(password).score;
                                                                                                                                    String strengthLabel = StrengthAnalyzer.labelOf(StrengthAnalyzer.levelOf(score));
                                                                                                                                    // The label comes from the same level that selects
                                                                                                                                    // the colour below, so the text and background of
                                                                                                                                    // the chip always match.
                                                                                                                                    binding.chipPasswordStrength.setText(strengthLabel);
                                                                                                                                    int i2;
                                                                                                                                    // Levels 0 to 4 map to colour resources running from
                                                                                                                                    // very weak to strong; for example, level 3 picks
                                                                                                                                    // strength_good. Any other level throws
                                                                                                                                    // NoWhenBranchMatchedException, which nothing here
                                                                                                                                    // catches, so onCreate aborts.
                                                                                                                                    switch (StrengthAnalyzer.levelOf(score)) {
                                                                                                                                        case 0:
                                                                                                                                            i2 = R.color.strength_very_weak;
                                                                                                                                            break;
                                                                                                                                        case 1:
                                                                                                                                            i2 = R.color.strength_weak;
                                                                                                                                            break;
                                                                                                                                        case 2:
                                                                                                                                            i2 = R.color.strength_fair;
                                                                                                                                            break;
                                                                                                                                        case 3:
                                                                                                                                            i2 = R.color.strength_good;
                                                                                                                                            break;
                                                                                                                                        case 4:
                                                                                                                                            i2 = R.color.strength_strong;
                                                                                                                                            break;
                                                                                                                                        default:
                                                                                                                                            throw new NoWhenBranchMatchedException();
                                                                                                                                    }
                                                                                                                                    // The colour is passed as a resource id, which Chip
                                                                                                                                    // resolves into its background colour state list.
                                                                                                                                    binding.chipPasswordStrength.setChipBackgroundColorResource(i2);
                                                                                                                                    // The text is set to the framework white for every
                                                                                                                                    // level, whatever the chip background is.
                                                                                                                                    binding.chipPasswordStrength.setTextColor(getColor(android.R.color.white));
                                                                                                                                    List<CustomField> customFields = entryDetails.getCustomFields();
                                                                                                                                    // An empty list, whether the entry had no fields or
                                                                                                                                    // their decryption failed, hides the list and no
                                                                                                                                    // adapter is attached. Otherwise a vertical
                                                                                                                                    // LinearLayoutManager and a new CustomFieldAdapter
                                                                                                                                    // are attached, and submitList hands the rows over.
                                                                                                                                    // The adapter gets this activity through a
                                                                                                                                    // DispatchFunction with selector 21, and null for
                                                                                                                                    // its other three arguments.
                                                                                                                                    if (!customFields.isEmpty()) {
                                                                                                                                        CustomFieldAdapter adapter = new CustomFieldAdapter(null, null, new DispatchFunction(this, (byte) 21), null);
                                                                                                                                        binding.rvCustomFields.setLayoutManager(new LinearLayoutManager(this));
                                                                                                                                        binding.rvCustomFields.setAdapter(adapter);
                                                                                                                                        adapter.submitList(customFields);
                                                                                                                                        binding.rvCustomFields.setVisibility(View.VISIBLE);
                                                                                                                                    } else {
                                                                                                                                        binding.rvCustomFields.setVisibility(View.GONE);
                                                                                                                                    }
                                                                                                                                    // These five listeners receive only this activity
                                                                                                                                    // plus a selector from 0 to 4, unlike the card
                                                                                                                                    // listeners above, which also receive the entry. The
                                                                                                                                    // reveal text takes 0 and the password card takes 1.
                                                                                                                                    binding.btnReveal.setOnClickListener(new ActivityClickListener(this, (byte) 0));
                                                                                                                                    binding.cardPassword.setOnClickListener(new ActivityClickListener(this, (byte) 1));
                                                                                                                                    // Called before the fab listeners are set, so the
                                                                                                                                    // menu starts on its hidden path at launch: the hide
                                                                                                                                    // animations run once and the BackupTask coroutine
                                                                                                                                    // is launched during onCreate.
                                                                                                                                    setActionsVisible(false);
                                                                                                                                    // Selector 2 goes to the main fab, 3 to delete and 4
                                                                                                                                    // to edit.
                                                                                                                                    binding.fabActions.setOnClickListener(new ActivityClickListener(this, (byte) 2));
                                                                                                                                    binding.fabDelete.setOnClickListener(new ActivityClickListener(this, (byte) 3));
                                                                                                                                    binding.fabEdit.setOnClickListener(new ActivityClickListener(this, (byte) 4));
                                                                                                                                    // Normal end of onCreate. Falling past this point
                                                                                                                                    // would reach the missing-view exception at the
                                                                                                                                    // bottom.
                                                                                                                                    return;
                                                                                                                                }
                                                                                                                                return;
                                                                                                                        } else {
                                                                                                                            i = R.id.tvUsernameLabel;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        i = R.id.tvUsername;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    i = R.id.tvUrlLabel;
                                                                                                                }
                                                                                                            } else {
                                                                                                                i = R.id.tvUrl;
                                                                                                            }
                                                                                                        } else {
                                                                                                            i = R.id.tvPasswordLabel;
                                                                                                        }
                                                                                                    } else {
                                                                                                        i = R.id.tvPassword;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null. getResourceName turns i into its
        // full package:type/name form, so the message is the fixed prefix followed by that name.
        // Callers see a NullPointerException rather than a resource error.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
