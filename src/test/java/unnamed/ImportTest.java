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
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;
import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.data.enums.ImportType;
import com.welvino.passvault.data.exporter.KeePassExporter;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ImportRecord;
import com.welvino.passvault.data.model.ImportResult;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The import: inserting records, the file steps of ImportViewModel, and the dialog around them. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    @Rule public AppTestRule rule = new AppTestRule();

    private ImportViewModel viewModel;

    @Before
    public void setUp() {
        KeystoreManager.ensureKey();
        viewModel = new ImportViewModel(ApplicationProvider.getApplicationContext());
    }

    private static ImportRecord record(String title, String category) {
        return new ImportRecord(title, "user", "pw-" + title, null, null, category, null, 1L, 2L, Collections.emptyList(), null);
    }

    private static String exported(String format, ImportRecord... records) {
        List<PasswordEntry> entries = new ArrayList<>();
        for (ImportRecord record : records) entries.add(CommonUtils.toPasswordEntry(record));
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
                            progress.add(current * 10 + total);
                            return kotlin.Unit.INSTANCE;
                        }, cont));
        assertEquals(Arrays.asList(13, 23, 33), progress);
        assertEquals(Arrays.asList(new ImportResult("A", true, null), new ImportResult("B", true, null),
                new ImportResult("C", true, null)), results);
        List<Category> stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel.getCategories().getAllCategoriesSync(cont));
        List<String> categories = new ArrayList<>();
        for (Category category : stored) categories.add(category.getName());
        Collections.sort(categories);
        assertEquals(Arrays.asList("Entertainment", "Finance", "General", "Personal", "Social", "Travel", "Work"), categories);
        assertEquals(Arrays.asList("A", "B", "C"), titles());
    }

    @Test
    public void encryptedFilesOpenWithTheCurrentOrTheLegacyEnvelope() throws Exception {
        String json = exported("json", record("Mail", null));
        byte[] current = KeystoreManager.encryptArgon2(json, "pw".getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        assertEquals(1, ((ImportSuccess) run(current, "pw", ImportType.PASSVAULT_JSON)).count);

        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(salt);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("old".toCharArray(), salt, 100_000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(exported("csv", record("Bank", null)).getBytes(StandardCharsets.UTF_8));
        byte[] legacy = new byte[28 + body.length];
        System.arraycopy(salt, 0, legacy, 0, 16);
        System.arraycopy(body, 0, legacy, 28, body.length);
        assertEquals(1, ((ImportSuccess) run(Base64.encode(legacy, Base64.NO_WRAP), "old", ImportType.PASSVAULT_CSV)).count);

        assertEquals("Decryption failed. Wrong password or not an encrypted file.",
                ((ImportError) run(current, "wrong", ImportType.PASSVAULT_JSON)).error.getMessage());
        byte[] kdbx = (byte[]) KeePassExporter.INSTANCE.export(Collections.singletonList(CommonUtils.toPasswordEntry(record("Vpn", null))),
                "kp").getFirst();
        assertEquals(1, ((ImportSuccess) run(kdbx, "kp", ImportType.KEEPASS_KDBX)).count);
        assertEquals(Arrays.asList("Bank", "Mail", "Vpn"), titles());
    }

    @Test
    public void dialogPicksAFileOfTheChosenFormatAndReportsTheResult() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        for (String content : Arrays.asList("name,url,username,password,note\nShop,https://shop.example,eve,s2,\n", " \n")) {
            ImportDialog dialog = new ImportDialog();
            dialog.show(activity.getSupportFragmentManager(), "ImportDialog");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, dialog.binding.passwordLayout.getVisibility());
            dialog.binding.radioChromeCsv.performClick();
            assertEquals(View.GONE, dialog.binding.passwordLayout.getVisibility());
            dialog.binding.importButton.performClick();

            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
            assertEquals("text/csv", picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)[0]);
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file(content.getBytes(StandardCharsets.UTF_8))));
            await(() -> dialog.isAdded() ? null : true);
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ImportStatusDialog") instanceof ImportStatusDialog);
        assertEquals(Collections.singletonList("Shop"), titles());
        assertEquals("Error: No entries found or invalid file format.", ShadowToast.getTextOfLatestToast());
    }
}
