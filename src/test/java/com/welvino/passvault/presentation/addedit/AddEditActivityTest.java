/*
 * Drives AddEditActivity through Robolectric. Each test opens it with or without an entry id,
 * fills the bound input views, presses save and then reads the stored entry back through the app
 * container's PasswordRepository. Repository calls are coroutines, so await bridges them to
 * blocking Java. Saving and loading run off the test thread, so idleUntil pumps the main looper
 * until the activity finishes or has loaded its entry. Encrypted values are checked by decrypting
 * them with KeystoreManager. The custom field list is exercised through its add dialog, remove
 * button and drag handle before saving.
 */
package com.welvino.passvault.presentation.addedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.repository.PasswordRepository;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddEditResultHandler;
import unnamed.CommonUtils;
import unnamed.ItemHolder;
import unnamed.KeystoreManager;
import unnamed.PasswordDialogFragment;
import unnamed.PasswordGeneratorViewModel;

@RunWith(RobolectricTestRunner.class)
public class AddEditActivityTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    private final PassVaultApplication app = ApplicationProvider.getApplicationContext();

    /**
     * Runs a suspending repository call to completion on the test thread. The lambda gets the
     * scope and continuation, and runBlocking returns the call's result, which the unchecked cast
     * hands back as whatever type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Function2<Object, Object, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    /**
     * Polls at most 300 times, draining the main looper and then sleeping 10 ms, so a background
     * save gets roughly 3 seconds of real time. The final assertTrue fails the test if the
     * condition never came true, instead of letting it go on with stale state.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Loads every active entry and asserts there is exactly one. Each test thereby checks that a
     * save made no duplicate, and gets back the entry it just stored.
     */
    private PasswordEntry single() throws InterruptedException {
        PasswordRepository repository = app.container.getPasswordRepository();
        List<PasswordEntry> all = await((scope, cont) -> repository.getAllEntries((Continuation) cont));
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * setup takes the activity through create, start and resume. Idling the main looper afterwards
     * runs the work it posted during those steps before the test touches its views.
     */
    private AddEditActivity open(Intent intent) {
        AddEditActivity activity = Robolectric.buildActivity(AddEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savesANewEntryWithItsPasswordAndFieldsEncrypted() throws Exception {
        AddEditActivity activity = open(null);
        activity.binding.titleInput.setText("Mail");
        activity.binding.usernameInput.setText("alice");
        activity.binding.passwordInput.setText("s3cret!");
        activity.binding.emailInput.setText("alice@example.com");
        // An empty category is saved as General, as asserted after the save.
        activity.binding.categoryInput.setText("");
        // Each pass opens the add-field dialog, fills name and value, confirms, and idles so the
        // adapter shows the new row. The fields end up in the order PIN, Code, Tag.
        for (String name : new String[] {"PIN", "Code", "Tag"}) {
            activity.binding.btnAddField.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etFieldName)).setText(name);
            ((EditText) dialog.findViewById(R.id.etFieldValue)).setText(name + "-1234");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // remove Code, then drag Tag by its handle above PIN
        RecyclerView rows = activity.binding.rvCustomFields;
        // Lays the list out explicitly so its rows exist as positioned children before they are
        // looked up or touched.
        layout(rows);
        ((ItemHolder) rows.findViewHolderForAdapterPosition(1)).btnRemoveField.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 was Code, so removing it leaves PIN at 0 and Tag at 1. The second layout
        // makes child 1 the Tag row.
        layout(rows);
        View row = rows.getChildAt(1);
        // The touch starts one pixel inside the left edge of Tag's drag handle, at the vertical
        // middle of its row.
        float x = ((ItemHolder) rows.getChildViewHolder(row)).tvDragHandle.getLeft() + 1, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Eleven events: a down at step 0, moves at steps 1 to 9 and an up at step 10. Each is a
        // fifth of a row height higher than the last, so the finger ends two row heights up, past
        // the PIN row. Event times step by 1 ms from t.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y - i * row.getHeight() / 5f, 0));
        }
        activity.binding.btnSave.performClick();
        // The activity finishes only once the background write is done, so the test waits on
        // isFinishing before reading the database.
        idleUntil(activity::isFinishing);

        PasswordEntry saved = single();
        assertEquals("Mail", saved.getTitle());
        assertEquals("alice@example.com", saved.getEmail());
        assertEquals("General", saved.getCategory());
        // The stored cipher must differ from the plain text yet decrypt back to it with the stored
        // IV.
        assertNotEquals("s3cret!", saved.getPasswordCipher());
        assertEquals("s3cret!", KeystoreManager.decrypt(saved.getPasswordCipher(), saved.getPasswordIv()));
        // The order Tag, PIN shows that the drag moved Tag above PIN and that the removed Code
        // field was not stored.
        List<CustomField> fields = CommonUtils.decodeCustomFields(saved);
        assertEquals(List.of("Tag", "PIN"), fields.stream().map(CustomField::getName).collect(Collectors.toList()));
        assertEquals("PIN-1234", fields.get(1).getValue());
        // the edit screen shows them decrypted again
        AddEditActivity edit = open(new Intent(app, AddEditActivity.class).putExtra(AddEditActivity.EXTRA_ENTRY_ID, saved.getId()));
        // The entry loads asynchronously, so existingEntry stays null until the load has run.
        idleUntil(() -> edit.existingEntry != null);
        // The edit screen's decoded fields equal those read from the saved entry, in the same
        // order.
        assertEquals(fields, edit.customFields);
        assertEquals(2, edit.customFieldAdapter.getItemCount());
    }

    /**
     * EXACTLY specs make the view take 1000 by 2000 pixels whatever its layout params say, and
     * layout places it at the origin, leaving room for every row.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void editsTheEntryWhoseIdItIsGiven() throws Exception {
        // The key must exist before encryptKeystore seals the password. It returns the cipher
        // first and the IV second, and both go straight into the stored entry.
        KeystoreManager.ensureKey();
        Pair<String, String> sealed = KeystoreManager.encryptKeystore("old-pw");
        // Id 0 lets the insert assign one, which single() reads back. Created and updated times of
        // 1 let the last assertion see the update time move.
        PasswordEntry old = new PasswordEntry(0, "Old", "bob", sealed.getFirst(), sealed.getSecond(), null, null, null,
                "Work", 1L, 1L, null, null, EntryType.PASSWORD, false, null);
        PasswordRepository repository = app.container.getPasswordRepository();
        await((scope, cont) -> repository.insert(old, (Continuation) cont));
        long id = single().getId();

        AddEditActivity activity = open(new Intent(app, AddEditActivity.class).putExtra(AddEditActivity.EXTRA_ENTRY_ID, id));
        idleUntil(() -> activity.existingEntry != null);
        // Opening with the id fills the form from the stored entry, with the password decrypted
        // into its field.
        assertEquals("old-pw", activity.binding.passwordInput.getText().toString());
        assertEquals("Work", activity.binding.categoryInput.getText().toString());
        // An existing entry's password is shown only once the biometric prompt succeeds.
        activity.binding.passwordLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // Tapping the end icon of the password field opens the biometric fragment instead of
        // revealing the text, and the transformation method stays set, so the password is still
        // masked.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        assertNotNull(activity.binding.passwordInput.getTransformationMethod());
        // Invoking AddEditResultHandler with 1 and a null argument clears the transformation
        // method, so the field then shows plain text.
        new AddEditResultHandler(activity, (byte) 1).invoke(null);
        assertNull(activity.binding.passwordInput.getTransformationMethod());
        activity.binding.titleInput.setText("New");
        activity.binding.btnSave.performClick();
        idleUntil(activity::isFinishing);

        PasswordEntry saved = single();
        // Same id and still a single entry means the save updated the row instead of inserting
        // one. The untouched password still decrypts to its old value.
        assertEquals(id, saved.getId());
        assertEquals("New", saved.getTitle());
        assertEquals("old-pw", KeystoreManager.decrypt(saved.getPasswordCipher(), saved.getPasswordIv()));
        assertTrue(saved.getUpdatedAt() > 1L);
    }

    @Test
    public void checksTheTitleAndOnlyAPasswordEntrysEmailAndUrl() throws Exception {
        // Each press of save reports the first failing check only. The title error clears once a
        // title is set, then the email is checked, then the URL, and none of these saves finishes
        // the activity.
        AddEditActivity activity = open(null);
        activity.binding.btnSave.performClick();
        assertEquals(activity.getString(R.string.title_empty_error), activity.binding.titleLayout.getError());

        activity.binding.titleInput.setText("Mail");
        activity.binding.emailInput.setText("not-an-email");
        activity.binding.btnSave.performClick();
        assertNull(activity.binding.titleLayout.getError());
        assertEquals(activity.getString(R.string.invalid_email_error), activity.binding.emailLayout.getError());

        activity.binding.emailInput.setText("");
        activity.binding.urlInput.setText("no url");
        activity.binding.btnSave.performClick();
        assertNull(activity.binding.emailLayout.getError());
        assertEquals(activity.getString(R.string.invalid_url_error), activity.binding.urlLayout.getError());
        assertFalse(activity.isFinishing());

        // A note keeps neither an email nor a URL, so neither is checked.
        activity.findViewById(R.id.btnTypeNote).performClick();
        // Switching to a note hides the URL field, and the invalid URL text left in it is not
        // checked. The note is saved with a null URL and an empty password cipher.
        assertEquals(View.GONE, activity.binding.urlLayout.getVisibility());
        activity.binding.btnSave.performClick();
        idleUntil(activity::isFinishing);
        PasswordEntry saved = single();
        assertEquals(EntryType.NOTE, saved.getType());
        assertNull(saved.getUrl());
        assertEquals("", saved.getPasswordCipher());
    }

    @Test
    public void generatorNeedsACharacterTypeAndFillsThePassword() throws Exception {
        AddEditActivity activity = open(null);
        activity.binding.btnGenerate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing a DialogFragment is committed asynchronously, so the generator is looked up by
        // its tag only after the looper idles.
        PasswordDialogFragment generator = (PasswordDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PasswordGenDialog");
        AlertDialog dialog = (AlertDialog) generator.getDialog();
        // With all four character types off, the positive button only shows a toast and leaves the
        // password empty.
        generator.binding.cbUppercase.setChecked(false);
        generator.binding.cbLowercase.setChecked(false);
        generator.binding.cbNumbers.setChecked(false);
        generator.binding.cbSymbols.setChecked(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.select_char_type), ShadowToast.getTextOfLatestToast());
        assertEquals("", generator.password);

        generator.binding.cbUppercase.setChecked(true);
        generator.binding.cbNumbers.setChecked(true);
        // Progress 20 is shown as length 20. With only uppercase and numbers checked, every one of
        // the 20 characters must match [A-Z0-9].
        generator.binding.seekLength.setProgress(20);
        assertEquals("20", generator.binding.tvLength.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String password = generator.password;
        assertTrue(password, password.matches("[A-Z0-9]{20}"));
        assertEquals(password, generator.binding.tvPassword.getText().toString());
        assertEquals(View.VISIBLE, generator.binding.chipStrength.getVisibility());
        // The positive button generates without closing the dialog, so it can be pressed again.
        assertTrue(dialog.isShowing());

        // The neutral button copies the generated password into the activity's password field.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(password, activity.binding.passwordInput.getText().toString());
        // A fresh PasswordGeneratorViewModel starts with length 20, so the length chosen in the
        // dialog outlives the dialog.
        assertEquals(20, new PasswordGeneratorViewModel(app).options.length);
    }
}
