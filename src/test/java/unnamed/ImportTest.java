/*
 * Test data is built with the app's own code: record makes ImportRecords, exported serializes them
 * with CommonUtils.exportEntries, and file writes bytes to a temp file whose file Uri is handed to
 * the importer. run calls importFile and waits on importState until it holds a value that is not
 * ImportProgress. titles then reads every stored entry back as a sorted list of titles. The dialog
 * test goes through SettingsActivity, but titles reads through this class's own view model. Its
 * results still show there, so both paths write to the same database.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.ImportType;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ImportRecord;
import com.welvino.passvault.data.model.ImportResult;
import com.welvino.passvault.presentation.settings.SettingsActivity;
import com.welvino.passvault.presentation.settings.SettingsFragment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linguafranca.pwdb.kdbx.KdbxCreds;
import org.linguafranca.pwdb.kdbx.dom.DomDatabaseWrapper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The import: inserting records, the file steps of ImportViewModel, and Settings' import dialog around them. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    @Rule public AppTestRule rule = new AppTestRule();

    private ImportViewModel viewModel;

    @Before
    public void setUp() {
        KeystoreManager.ensureKey();
        // The view model is built directly on the application, not through any activity.
        viewModel = new ImportViewModel(ApplicationProvider.getApplicationContext());
    }

    private static ImportRecord record(String title, String category) {
        // Every record gets the password "pw-" plus its title, times 1 and 2, and no custom
        // fields.
        return new ImportRecord(title, "user", "pw-" + title, null, null, category, null, 1L, 2L, Collections.emptyList(), null);
    }

    private static String exported(String format, ImportRecord... records) {
        List<PasswordEntry> entries = new ArrayList<>();
        for (ImportRecord record : records) entries.add(CommonUtils.toPasswordEntry(record));
        // Exporting with a null password gives plain, unencrypted text in the requested format.
        return CommonUtils.exportEntries(entries, format, null).getSerializedData();
    }

    private static Uri file(byte[] content) throws Exception {
        File file = File.createTempFile("import", ".dat");
        Files.write(file.toPath(), content);
        return Uri.fromFile(file);
    }

    private List<String> titles() throws InterruptedException {
        List<String> titles = new ArrayList<>();
        List<PasswordEntry> entries = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel.getPasswords().getAllEntries(cont));
        for (PasswordEntry entry : entries) titles.add(entry.getTitle());
        Collections.sort(titles);
        return titles;
    }

    /** Runs the main looper until the import leaves its progress states. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 6000 rounds of 10 ms give the import about a minute before the AssertionError.
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(10);
        }
        throw new AssertionError("import did not finish");
    }

    private ImportState run(byte[] content, String password, ImportType type) throws Exception {
        viewModel.importFile(file(content), password, type);
        // Returns the first state that is neither null nor ImportProgress, which is an
        // ImportSuccess or an ImportError.
        return await(() -> viewModel.importState.getValue() instanceof ImportProgress ? null : viewModel.importState.getValue());
    }

    @Test
    public void importCreatesMissingCategoriesAndReportsEachRecord() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel.getCategories().insert(new Category(0, "Work", "#000000", 0), cont));
        List<Integer> progress = new ArrayList<>();
        List<ImportResult> results = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                viewModel.importEntries(Arrays.asList(record("A", "Work"), record("B", "Travel"), record("C", null)),
                        (current, total) -> {
                            // Packs each callback as current × 10 + total, so record 1 of 3
                            // becomes 13. This works only while both numbers stay below ten.
                            progress.add(current * 10 + total);
                            return kotlin.Unit.INSTANCE;
                        }, cont));
        // One callback per record, with current counting 1, 2, 3 against a total of 3.
        assertEquals(Arrays.asList(13, 23, 33), progress);
        assertEquals(Arrays.asList(new ImportResult("A", true, null), new ImportResult("B", true, null),
                new ImportResult("C", true, null)), results);
        List<Category> stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel.getCategories().getAllCategoriesSync(cont));
        List<String> categories = new ArrayList<>();
        for (Category category : stored) categories.add(category.getName());
        Collections.sort(categories);
        // Travel was created for record B, record C's null category created nothing, and Work
        // appears once. The other five categories were in the database before this test.
        assertEquals(Arrays.asList("Entertainment", "Finance", "General", "Personal", "Social", "Travel", "Work"), categories);
        assertEquals(Arrays.asList("A", "B", "C"), titles());
    }

    @Test
    public void encryptedFilesOpenWithTheCurrentOrTheLegacyEnvelope() throws Exception {
        String json = exported("json", record("Mail", null));
        // The current envelope is the string returned by encryptArgon2, written as UTF-8 bytes.
        byte[] current = KeystoreManager.encryptArgon2(json, "pw".getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        assertEquals(1, ((ImportSuccess) run(current, "pw", ImportType.PASSVAULT_JSON)).count);

        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(salt);
        // The legacy key is derived with PBKDF2-HMAC-SHA256 from "old", a 16-byte random salt and
        // 100000 iterations, giving 256 bits.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("old".toCharArray(), salt, 100_000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(exported("csv", record("Bank", null)).getBytes(StandardCharsets.UTF_8));
        // The layout is salt (bytes 0 to 15), IV (16 to 27), then ciphertext with its GCM tag. The
        // IV array is never filled, so leaving bytes 16 to 27 at zero matches it.
        byte[] legacy = new byte[28 + body.length];
        System.arraycopy(salt, 0, legacy, 0, 16);
        System.arraycopy(body, 0, legacy, 28, body.length);
        // The legacy bytes are Base64-encoded without line breaks, and the legacy file holds CSV
        // while the current one holds JSON.
        assertEquals(1, ((ImportSuccess) run(Base64.encode(legacy, Base64.NO_WRAP), "old", ImportType.PASSVAULT_CSV)).count);

        assertEquals("Decryption failed. Wrong password or not an encrypted file.",
                ((ImportError) run(current, "wrong", ImportType.PASSVAULT_JSON)).error.getMessage());
        // The wrong-password run added nothing, so only the two successful files' entries are
        // stored.
        assertEquals(Arrays.asList("Bank", "Mail"), titles());
    }

    @Test
    public void settingsImportReadsEachFormatThroughTheDialog() throws Exception {
        DomDatabaseWrapper keePass = new DomDatabaseWrapper();
        // The KeePass database holds X1 inside a Vpn group and X2 at the root, and is saved with
        // the password "kp".
        keePass.getRootGroup().addGroup(keePass.newGroup("Vpn")).addEntry(keePass.newEntry("X1"));
        keePass.getRootGroup().addEntry(keePass.newEntry("X2"));
        ByteArrayOutputStream kdbx = new ByteArrayOutputStream();
        keePass.save(new KdbxCreds("kp".getBytes(StandardCharsets.UTF_8)), kdbx);
        // button, password (null: the field is hidden), file, one of the picker's MIME types
        Object[][] formats = {
                {R.id.radioPassvaultJson, "pw", KeystoreManager.encryptArgon2(exported("json", record("J1", "Home"), record("J2", null)),
                        "pw".getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), "application/json"},
                {R.id.radioPassvaultCsv, "", exported("csv", record("C1", "Shops"), record("C2", "Work")).getBytes(StandardCharsets.UTF_8), "text/csv"},
                {R.id.radioBitwardenJson, null, ("{\"items\":[{\"type\":1,\"name\":\"B1\",\"login\":{\"username\":\"u\",\"password\":\"p\",\"uris\":[]}},"
                        + "{\"type\":2,\"name\":\"B2\",\"notes\":\"n\"}]}").getBytes(StandardCharsets.UTF_8), "application/json"},
                {R.id.radioKeepassCsv, null, ("\"Group\",\"Title\",\"Username\",\"Password\",\"URL\",\"Notes\"\n\"Root/Games\",\"K1\",\"a\",\"b\",\"\",\"\"\n"
                        + "\"Root/Work\",\"K2\",\"a\",\"b\",\"\",\"\"\n").getBytes(StandardCharsets.UTF_8), "text/csv"},
                {R.id.radioKeepassKdbx, "kp", kdbx.toByteArray(), "application/x-keepass2"},
                {R.id.radioChromeCsv, null, "name,url,username,password,note\nG1,https://g.example,u,p,\n,https://h.example,u,p,\n".getBytes(StandardCharsets.UTF_8), "text/csv"},
                {R.id.radioChromeCsv, null, " \n".getBytes(StandardCharsets.UTF_8), "text/csv"}};
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (int i = 0; i < formats.length; i++) {
            Object[] format = formats[i];
            ((SettingsFragment) fragments.findFragmentById(R.id.settings_container)).findPreference("import").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ImportDialog dialog = (ImportDialog) fragments.findFragmentByTag("ImportDialog");
            dialog.getDialog().findViewById((Integer) format[0]).performClick();
            // The password field shows only for formats given a password in the table. PassVault
            // CSV shows it but is given an empty string.
            assertEquals(format[1] == null ? View.GONE : View.VISIBLE, dialog.binding.passwordLayout.getVisibility());
            if (format[1] != null) dialog.binding.passwordInput.setText((String) format[1]);
            dialog.binding.importButton.performClick();

            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
            // The picker must offer this case's MIME type among the types it accepts.
            assertTrue(Arrays.asList(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains(format[3]));
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file((byte[]) format[2])));
            // The dialog is removed once the import ends, and only then does the status dialog get
            // checked.
            await(() -> dialog.isAdded() ? null : true);
            DialogFragment status = (DialogFragment) fragments.findFragmentByTag("ImportStatusDialog");
            if (i < formats.length - 1) { // the last, blank file ends in an error
                // Each file except the blank one holds two records, and both must be imported.
                assertEquals("Imported 2 of 2 entries.", ((TextView) status.getDialog().findViewById(android.R.id.message)).getText().toString());
                status.dismissNow();
            }
        }
        // The blank Chrome file ends in this toast instead of a status dialog.
        assertEquals("Error: No entries found or invalid file format.", ShadowToast.getTextOfLatestToast());
        // Titles from all seven runs, sorted; the nameless Chrome row appears under its URL.
        assertEquals(Arrays.asList("B1", "B2", "C1", "C2", "G1", "J1", "J2", "K1", "K2", "X1", "X2", "https://h.example"), titles());
        List<String> categories = new ArrayList<>();
        for (Category category : BuildersKt.<List<Category>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel.getCategories().getAllCategoriesSync(cont))) categories.add(category.getName());
        // Categories come from the JSON record (Home), the PassVault CSV (Shops), the last part of
        // the KeePass CSV group path (Games) and the KDBX group (Vpn).
        assertTrue(categories.toString(), categories.containsAll(Arrays.asList("Home", "Shops", "Games", "Vpn")));
    }
}
