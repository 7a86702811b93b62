/*
 * Drives VaultManagementActivity under Robolectric through export, storage figures, the backup
 * list, restore, print and the file-size formatter. Each test seeds the database through the app
 * container's PasswordRepository, stores the export preferences, starts the activity, then plays
 * the user's part. It clicks views, types into the latest AlertDialog's text field and answers the
 * document picker's started-for-result intent with a temp file. Results that arrive from
 * background work are waited for with await, which drains the main looper between short sleeps.
 * setUp must run before every test because it clears two static caches that would otherwise keep
 * the previous test's Application and folders.
 */
package com.welvino.passvault.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.ExportResult;
import com.welvino.passvault.data.model.ImportRecord;
import com.welvino.passvault.data.repository.PasswordRepository;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import unnamed.BackupViewModel;
import unnamed.CommonUtils;
import unnamed.EncryptionHelper;
import unnamed.KeystoreManager;
import unnamed.UIStatus;

@RunWith(RobolectricTestRunner.class)
public class VaultManagementTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    private Context context;

    @Before
    public void setUp() throws Exception {
        // the default view-model factory keeps the first test's Application in a static field
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        // Nulling the static factory makes the next ViewModelProvider lookup build a new factory
        // around this test's Application, so the activity's view models see the current database.
        factory.set(null, null);
        // and FileProvider keeps the first test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        context = ApplicationProvider.getApplicationContext();
        // The keystore key must exist before addEntry seals passwords and before the activity
        // decrypts them.
        KeystoreManager.ensureKey();
    }

    /**
     * Polls for up to 400 rounds, 25 ms apart, so about ten seconds plus looper time. Each round
     * runs posted main-thread work, so LiveData values posted from background threads reach
     * observers. If the condition still fails after the last round, the final assertion reports
     * "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void addEntry(String title, String password, String notes) throws Exception {
        // encryptKeystore returns the ciphertext and IV as a pair, which fill the entry's two
        // password columns. Id 0 lets the database assign the key. runBlocking returns only after
        // the suspend insert has finished.
        PasswordRepository repo = ((PassVaultApplication) context).container.getPasswordRepository();
        Pair<String, String> sealed = KeystoreManager.encryptKeystore(password);
        PasswordEntry entry = new PasswordEntry(0, title, "me", sealed.getFirst(), sealed.getSecond(), notes, null,
                "https://x.example", "Work", 1L, 1L, null, null, com.welvino.passvault.data.enums.EntryType.PASSWORD, false, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.insert(entry, cont));
    }

    private void settings(String format, boolean encrypt) {
        // commit writes synchronously, so the values are already in the shared_prefs file when a
        // test sums that folder's size right after calling this.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("export_format", format).putBoolean("encrypt_backups", encrypt).commit();
    }

    private VaultManagementActivity start() {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // work those callbacks posted, such as the first LiveData deliveries.
        VaultManagementActivity activity = Robolectric.buildActivity(VaultManagementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Answers the picker the activity started with a file. */
    private static void pick(Activity activity, String action, File file) {
        // getNextStartedActivityForResult removes the request it returns, so each call answers
        // exactly one picker, and a later call sees only newer requests.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerPassword(String password) {
        // Assumes the password prompt is the most recent dialog. Whether a click closes it is
        // decided by the activity, and the empty-password check relies on it staying open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first EditText found. A view that is
     * neither an EditText nor a ViewGroup skips the loop and yields null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static ExportResult exported(BackupViewModel vm) {
        UIStatus<ExportResult> status = vm.getExportStatus().getValue();
        // Throwing on Error, instead of returning null, makes an await built on this helper stop
        // at once with the export's own exception rather than time out.
        if (status instanceof UIStatus.Error) throw new AssertionError(((UIStatus.Error) status).getException());
        // Null is returned while the status is unset or in any state other than Success or Error.
        return status instanceof UIStatus.Success ? ((UIStatus.Success<ExportResult>) status).getData() : null;
    }

    @Test
    public void exportAsksForThePasswordAndWritesAnEncryptedFile() throws Exception {
        addEntry("Mail", "s3cret!", null);
        settings("json", true);
        VaultManagementActivity activity = start();
        activity.findViewById(R.id.btnExport).performClick();
        // an empty password is refused in the dialog, before any file is picked
        answerPassword("");
        // The dialog is still showing and no create-document request was started, so the empty
        // password never reached the picker.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        answerPassword("pw");
        File out = File.createTempFile("export", ".json");
        pick(activity, Intent.ACTION_CREATE_DOCUMENT, out);
        await(() -> exported(activity.viewModel) != null);

        // The file's text decrypts with the UTF-8 bytes of the typed password. The JSON must then
        // hold the title and the plaintext password, so the exporter decrypts keystore-sealed
        // passwords before serializing.
        String json = EncryptionHelper.decrypt(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8), "pw".getBytes(StandardCharsets.UTF_8));
        assertTrue(json, json.contains("\"Mail\"") && json.contains("\"s3cret!\""));
        assertEquals("Exported 1 of 1 entries", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportFormatsAndTheMissingPassword() throws Exception {
        addEntry("Bank", "1234", "note");
        VaultManagementActivity activity = start();
        BackupViewModel vm = activity.viewModel;
        // Each pair is a preference format and the text the written file must start with;
        // "chrome_csv" has its own header row.
        String[][] cases = {{"csv", "title,"}, {"chrome_csv", "name,url,username,password,note"}, {"json", "["}};
        int[] done = {0};
        // Counts Success emissions instead of reading the current value, because the status stays
        // Success from the previous case. Comparing the count with `before` therefore detects a
        // fresh result.
        vm.getExportStatus().observeForever(status -> done[0] += status instanceof UIStatus.Success ? 1 : 0);
        for (String[] c : cases) {
            int before = done[0];
            settings(c[0], false);
            File out = File.createTempFile("export", ".txt");
            // The target is prefilled with 4096 zero bytes. Output shorter than that leaves NUL
            // characters behind unless the file is truncated, which the assertion after reading
            // checks.
            Files.write(out.toPath(), new byte[4096]);
            vm.exportBackup(Uri.fromFile(out), null);
            // The wait also ends on Error, and the exported call that follows then rethrows that
            // error's exception.
            await(() -> done[0] > before || vm.getExportStatus().getValue() instanceof UIStatus.Error);
            exported(vm);
            String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
            assertTrue(c[0] + ": " + text, text.startsWith(c[1]) && text.contains("Bank") && text.contains("1234"));
            assertFalse("truncated", text.contains("\0"));
        }
        // With a null password, "kdbx" and encrypted "json" both fail. The Error status is read
        // right after exportBackup with no waiting, so it is set before the call returns.
        for (String format : new String[]{"kdbx", "json"}) {
            settings(format, format.equals("json"));
            vm.exportBackup(Uri.fromFile(File.createTempFile("export", ".kdbx")), null);
            assertEquals("Password not found.", ((UIStatus.Error) vm.getExportStatus().getValue()).getException().getMessage());
        }
    }

    @Test
    public void storageUsageLeavesOutTheJournalFiles() throws Exception {
        addEntry("Mail", "pw", null);
        File db = context.getDatabasePath("passvault_db");
        // Inserting an entry leaves a non-empty write-ahead log next to the database. The expected
        // pair below uses only the main file's length, so this log must not be counted.
        assertTrue("the journal is there to leave out", new File(db.getPath() + "-wal").length() > 0);
        settings("json", false);
        long prefs = 0;
        // Sums the length of every file in shared_prefs, which includes the preferences file
        // settings() just committed.
        for (File f : new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles()) prefs += f.length();

        VaultManagementActivity activity = start();
        assertEquals(new Pair<>(db.length(), prefs), activity.viewModel.getStorageUsage());
        assertEquals("Database: " + CommonUtils.formatFileSize(db.length()), ((TextView) activity.findViewById(R.id.tvDatabaseSize)).getText().toString());
        assertEquals("Settings: " + CommonUtils.formatFileSize(prefs), ((TextView) activity.findViewById(R.id.tvPreferencesSize)).getText().toString());
    }

    @Test
    public void backupsAreListedNewestFirstAndCanBeCopiedSharedAndDeleted() throws Exception {
        File dir = new File(context.getExternalFilesDir(null), "backups");
        dir.mkdirs();
        File old = new File(dir, "old.json");
        File recent = new File(dir, "recent.json");
        Files.write(old.toPath(), "old backup".getBytes(StandardCharsets.UTF_8));
        Files.write(recent.toPath(), new byte[2048]);
        // The modification times make recent.json the newer file, so the list is ordered by time
        // and not by name.
        old.setLastModified(1_000_000L);
        recent.setLastModified(2_000_000L);
        VaultManagementActivity activity = start();
        // The label reads Never although two files sit in the backups folder.
        assertEquals("Last backup: Never", ((TextView) activity.findViewById(R.id.tvLastBackup)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rvBackups);
        // Under Robolectric the RecyclerView gets no window layout. Measuring with unspecified
        // specs and laying it out in a 1000 by 1000 box binds both rows, so getChildAt returns
        // them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tvBackupDetails)).getText().toString();
        assertEquals("recent.json", ((TextView) list.getChildAt(0).findViewById(R.id.tvBackupName)).getText().toString());
        // 2048 bytes is 2048 / 1024 = 2.00 KB. The old file holds the ten bytes of "old backup",
        // shown as "10 B".
        assertTrue(first, first.startsWith("2.00 KB · "));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tvBackupDetails)).getText().toString().startsWith("10 B · "));

        File copy = File.createTempFile("copy", ".json");
        // Row 1 is old.json because the newest file comes first. Option 1 copies it to a document
        // the user creates.
        choose(list, 1, 1);
        pick(activity, Intent.ACTION_CREATE_DOCUMENT, copy);
        await(() -> activity.viewModel.getShareStatus().getValue() instanceof UIStatus.Success);
        assertEquals("old backup", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        choose(list, 1, 2);
        // The started activity is a chooser whose EXTRA_INTENT holds the real send intent. Its
        // stream is a FileProvider content URI under the backups root, not a file path.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.welvino.passvault.fileprovider/backups/old.json", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        choose(list, 0, 3);
        assertFalse(recent.exists());
        // After deleting row 0, fileInfo must hold only the remaining backup.
        List<?> left = activity.viewModel.fileInfo.getValue();
        assertEquals(1, left.size());
    }

    /** Clicks backup row `row`, then option `option` (restore, copy, share, delete). */
    private static void choose(RecyclerView list, int row, int option) {
        // Clicking a row opens the options dialog, and performItemClick with position `option`
        // then runs that dialog's item listener.
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restoreAnEncryptedCsvFromAPickedFileAndFromTheBackupList() throws Exception {
        File dir = new File(context.getExternalFilesDir(null), "backups");
        dir.mkdirs();
        File in = new File(dir, "vault.csv");
        // The CSV comes from the app's own exporter, fed one ImportRecord with password "abc".
        // encryptArgon2 then seals it with "pw", and the file goes into the backups folder, so the
        // same file can be picked and also appears in the list.
        String csv = CommonUtils.exportEntries(Collections.singletonList(CommonUtils.toPasswordEntry(new ImportRecord("Shop", null, "abc",
                null, null, null, null, 1L, 2L, Collections.emptyList(), null))), "csv", null).getSerializedData();
        Files.write(in.toPath(), KeystoreManager.encryptArgon2(csv, "pw".getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        VaultManagementActivity activity = start();
        activity.findViewById(R.id.btnRestore).performClick();
        // a picked document is known by its display name, as the provider gives it
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(activity, "com.welvino.passvault.fileprovider", in)));
        shadowOf(Looper.getMainLooper()).idle();
        answerPassword("pw");
        await(() -> activity.viewModel.getRestoreStatus().getValue() != null);
        assertEquals("Restored 1 entries, 0 failed", ShadowToast.getTextOfLatestToast());

        // Resetting makes the next await wait for a new toast instead of seeing the previous one.
        ShadowToast.reset();
        RecyclerView list = activity.findViewById(R.id.rvBackups);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        choose(list, 0, 0);
        // The wrong password fails decryption, and the activity reports that error's message as a
        // toast.
        answerPassword("wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Restore failed: Decryption failed. Wrong password or not an encrypted file.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        choose(list, 0, 0);
        answerPassword("pw");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Restored 1 entries, 0 failed", ShadowToast.getTextOfLatestToast());
        List<PasswordEntry> all = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> activity.viewModel.getPasswords().getAllEntries(cont));
        // Two entries: one from the picked file and one from the second list restore. The failed
        // attempt added none.
        assertEquals(2, all.size());
        // The restored password is stored sealed with the keystore key and decrypts back to the
        // CSV's value.
        assertEquals("abc", KeystoreManager.decryptKeystore(all.get(0).getPasswordCipher(), all.get(0).getPasswordIv()));
    }

    @Test
    public void printLoadsTheEscapedTableOrSaysThereIsNothing() throws Exception {
        VaultManagementActivity activity = start();
        activity.findViewById(R.id.btnPrint).performClick();
        // With an empty vault the print button only shows this toast and loads no page.
        await(() -> "No entries available to print".equals(ShadowToast.getTextOfLatestToast()));

        addEntry("A <b> & co", "p<w>", "line \"quoted\"");
        // Advances the main looper's clock by two seconds, so delayed posted work runs before the
        // second click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.btnPrint).performClick();
        await(() -> activity.printWebView != null);
        ShadowWebView web = shadowOf(activity.printWebView);
        String html = web.getLastLoadDataWithBaseURL().data;
        // The title, password and notes are HTML-escaped: <, >, & and " become entities inside
        // their table cells, and the footer counts one entry.
        assertTrue(html, html.contains("<td>A &lt;b&gt; &amp; co</td>") && html.contains("<td>p&lt;w&gt;</td>")
                && html.contains("<td>line &quot;quoted&quot;</td>") && html.contains("Total Entries: 1"));
        assertNotNull(web.getWebViewClient());
        // Runs the WebViewClient's page-load callbacks, which exercises the activity's on-load
        // code.
        web.performSuccessfulPageLoadClientCallbacks();
    }

    @Test
    public void fileSizesUseBytesKilobytesAndMegabytes() {
        // Below 1024 the size is plain bytes. From 1024 it is kilobytes with two decimals, so
        // 1048575 shows as 1024.00 KB. Exactly 1048576 (1024 × 1024) switches to MB.
        assertEquals("0 B", CommonUtils.formatFileSize(0));
        assertEquals("1023 B", CommonUtils.formatFileSize(1023));
        assertEquals("1.00 KB", CommonUtils.formatFileSize(1024));
        assertEquals("1.50 KB", CommonUtils.formatFileSize(1536));
        assertEquals("1024.00 KB", CommonUtils.formatFileSize(1048575));
        assertEquals("1.00 MB", CommonUtils.formatFileSize(1048576));
        assertEquals("3.00 MB", CommonUtils.formatFileSize(3145728));
    }
}
