/*
 * Tests ViewEntryActivity, which gets a PasswordEntry as the "extra_entry" extra and shows it
 * decrypted. storedEntry inserts an entry whose password and custom-field payload are both sealed
 * with the keystore key, then reads it back so it carries its database id. open starts the
 * activity with that entry. The tests then read and click through the activity's binding: masking,
 * clipboard copies, the custom-field list, the floating action menu, editing and moving to trash,
 * and a start with no extra.
 */
package com.welvino.passvault.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.repository.PasswordRepository;
import com.welvino.passvault.presentation.addedit.AddEditActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.Json;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemHolder;
import unnamed.KeystoreManager;
import unnamed.StrengthAnalyzer;
import unnamed.ViewEntryBinding;

@RunWith(RobolectricTestRunner.class)
public class ViewEntryActivityTest {
    @Rule
    public AppTestRule rule = new AppTestRule();


    private static final String PASSWORD = "Tr0ub4dor&3xyz!";
    private final PassVaultApplication app = ApplicationProvider.getApplicationContext();

    /**
     * Up to 300 rounds of draining the main looper, 10 ms apart. The assertion fails if the
     * condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A stored entry with a password, one secret custom field, a URL, and no email or notes. */
    private PasswordEntry storedEntry() throws InterruptedException {
        KeystoreManager.ensureKey();
        Pair<String, String> password = KeystoreManager.encryptKeystore(PASSWORD);
        // A secret field named PIN with value 1234. After encryption, only its PIN copy in the
        // view is checked.
        CustomField pin = new CustomField("f1", "PIN", "1234", true, Collections.emptyMap(), 0);
        // The custom fields are serialized as a version-1 CustomFieldsPayload in JSON, then sealed
        // like the password into a ciphertext and IV pair.
        Pair<String, String> fields = KeystoreManager.encryptKeystore(Json.Default.encodeToString(
                CustomFieldsPayload.Companion.serializer(), new CustomFieldsPayload(1, Collections.singletonList(pin))));
        PasswordEntry entry = new PasswordEntry(0, "Mail", "alice", password.getFirst(), password.getSecond(), null,
                null, "example.org", "Work", 1L, 2L, fields.getFirst(), fields.getSecond(), EntryType.PASSWORD, false, null);
        PasswordRepository repository = app.container.getPasswordRepository();
        // The raw Function2 and Continuation casts let a Java lambda stand in for the Kotlin
        // suspend call.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, cont) -> repository.insert(entry, (Continuation) cont));
        // Reading the entry back gives it the database-assigned id, which the edit intent is later
        // compared against. Taking index 0 assumes this is the only entry stored.
        return all().get(0);
    }

    @SuppressWarnings("unchecked")
    private List<PasswordEntry> all() throws InterruptedException {
        PasswordRepository repository = app.container.getPasswordRepository();
        return (List<PasswordEntry>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) (scope, cont) -> repository.getAllEntries((Continuation) cont));
    }

    private ViewEntryActivity open(PasswordEntry entry) {
        Intent intent = new Intent(app, ViewEntryActivity.class).putExtra("extra_entry", entry);
        return Robolectric.buildActivity(ViewEntryActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDecryptedEntryAndHidesEmptyCards() throws Exception {
        PasswordEntry entry = storedEntry();
        ViewEntryActivity activity = open(entry);
        ViewEntryBinding b = activity.binding;
        assertEquals("alice", b.tvUsername.getText().toString());
        assertEquals(View.GONE, b.cardEmail.getVisibility());
        assertEquals(View.GONE, b.cardNotes.getVisibility());
        b.btnOpenUrl.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org", browser.getDataString());
        // The category "Work" is shown in upper case on the chip.
        assertEquals("WORK", b.tvCategoryChip.getText().toString());
        assertEquals(StrengthAnalyzer.labelOf(StrengthAnalyzer.analyze(PASSWORD).level), b.chipPasswordStrength.getText().toString());
        assertTrue(b.tvMetadata.getText().toString().startsWith("Created: "));

        // The masked form is always eight bullets, while the password itself has fifteen
        // characters.
        assertEquals("••••••••", b.tvPassword.getText().toString());
        b.btnReveal.performClick();
        assertEquals(PASSWORD, b.tvPassword.getText().toString());
        b.btnReveal.performClick();
        assertEquals("••••••••", b.tvPassword.getText().toString());
        // Clicking the card copies the plaintext even though the field is masked again.
        b.cardPassword.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PASSWORD, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Idles until the chip takes the Work category colour. Row 0 of the custom-field list is
        // read only after that.
        idleUntil(() -> b.tvCategoryChip.getCurrentTextColor() == activity.getColor(R.color.category_work));
        ItemHolder row = (ItemHolder) b.rvCustomFields.findViewHolderForAdapterPosition(0);
        assertEquals("PIN", row.tvFieldName.getText().toString());
        // The remove button is hidden because this screen only views fields.
        assertEquals(View.GONE, row.btnRemoveField.getVisibility());
        row.btnCopyField.performClick();
        assertEquals("1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("PIN copied to clipboard", ShadowToast.getTextOfLatestToast());

        // The edit button is clicked only after the action menu has been opened.
        b.fabActions.performClick();
        b.fabEdit.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(entry.getId(), edit.getLongExtra(AddEditActivity.EXTRA_ENTRY_ID, 0L));
    }

    @Test
    public void actionsOpenAndCloseAndDeleteMovesToTrash() throws Exception {
        PasswordEntry entry = storedEntry();
        ViewEntryActivity activity = open(entry);
        ViewEntryBinding b = activity.binding;
        // Advancing the clock lets start-up work settle, so the action menu starts hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, b.actions.getVisibility());
        b.fabActions.performClick();
        assertEquals(View.VISIBLE, b.actions.getVisibility());
        b.fabActions.performClick();
        // After the second click the menu hides once its delayed work has run, so the clock is
        // advanced again before checking GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, b.actions.getVisibility());

        b.fabActions.performClick();
        b.fabDelete.performClick();
        idleUntil(activity::isFinishing);
        // getAllEntries no longer returns the entry, yet it is still found by id with isDeleted
        // set. Deleting therefore marks the entry instead of removing its row.
        assertTrue(all().isEmpty());
        LiveData<PasswordEntry> trashed = app.container.getPasswordRepository().getEntryById(entry.getId());
        // The LiveData from getEntryById is observed forever so that it loads a value the loop
        // below can wait for.
        trashed.observeForever(e -> { });
        idleUntil(() -> trashed.getValue() != null);
        assertTrue(trashed.getValue().isDeleted());
    }

    @Test
    public void withoutAnEntryTheScreenCloses() {
        // Started with no extra, the activity finishes itself and toasts the missing-entry
        // message.
        ViewEntryActivity activity = Robolectric.buildActivity(ViewEntryActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.missing_entry_data), ShadowToast.getTextOfLatestToast());
    }
}
