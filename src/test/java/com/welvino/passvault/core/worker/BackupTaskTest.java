/*
 * Runs the vault backup through WorkManager and checks what it leaves in the app's external
 * backups folder. It also checks the start-up job's handling of default categories and of the last
 * backup time. Each test starts from a fresh WorkManager via resetWorkManager. Settings go into
 * the default shared preferences, and entries go in through addEntry and the repository, before
 * runBackup enqueues the worker and polls until it finishes. The static helpers are public so
 * other Java tests can call suspend functions and wait on the Application's own start-up work.
 */
package com.welvino.passvault.core.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.repository.PreferenceRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.BackupTask;
import unnamed.EncryptionHelper;
import unnamed.KeystoreManager;

/** The auto backup as WorkManager runs it, and the start-up job; both are BackupTask variants. */
@RunWith(RobolectricTestRunner.class)
public class BackupTaskTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    private final PassVaultApplication app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
    private File dir;

    @Before
    public void setUp() throws Exception {
        resetWorkManager();
        // Only the path is built here; the folder may not exist yet, which backupNames reads as no
        // backups and the tests below create with mkdirs when they need it.
        dir = new File(app.getExternalFilesDir(null), "backups");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again afterwards so this test's instance does not outlive it.
        resetWorkManager();
    }

    /** WorkManager is one per process: each test starts it afresh for its own Application. */
    public static void resetWorkManager() throws Exception {
        // Both the delegate and the static default instance are set to null, so getInstance has
        // neither to hand back and initialises a new one for the current Application.
        WorkManagerImpl.setDelegate(null);
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Calls a suspend function from Java: runBlocking hands its continuation to call, which passes
     * it on to the suspend method, and the calling thread blocks until the result or the thrown
     * exception comes back.
     */
    public static <T> T await(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((kotlin.coroutines.Continuation<? super T>) cont));
    }

    /**
     * Inserts one password entry in the Work category; ensureKey comes first because
     * encryptKeystore needs the key, and the pair's two parts fill the entry's cipher slots in
     * order, while id 0 leaves the id to the database.
     */
    public static void addEntry(PassVaultApplication app, String title, String password) throws InterruptedException {
        KeystoreManager.ensureKey();
        Pair<String, String> cipher = KeystoreManager.encryptKeystore(password);
        long now = System.currentTimeMillis();
        PasswordEntry entry = new PasswordEntry(0, title, null, cipher.getFirst(), cipher.getSecond(), null, null, null,
                "Work", now, now, null, null, EntryType.PASSWORD, false, null);
        await(cont -> app.container.getPasswordRepository().insert(entry, cont));
    }

    /**
     * Returns the final state, SUCCEEDED or FAILED, instead of throwing on failure, so tests can
     * assert that a run failed.
     */
    private WorkInfo.State runBackup() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(BackupWorker.class);
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.enqueue(request);
        for (int i = 0; i < 500; i++) {
            WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) {
                return info.getState();
            }
            // Each of up to 500 rounds idles the main looper so work posted there runs, then
            // sleeps 20 ms, allowing about ten seconds before the AssertionError.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("the backup did not finish");
    }

    private List<String> backupNames() {
        // list returns null when the folder is missing, read as no backups; sorting by name keeps
        // the assertions independent of the file system's order.
        String[] names = dir.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void backupWritesNamedCopiesAndKeepsOnlyTheNewest() throws Exception {
        // mkdirs must return true, so the folder is new, and the three old files get modification
        // times of 1, 2 and 3 seconds, older than anything the worker writes.
        assertTrue(dir.mkdirs());
        for (int i = 1; i <= 3; i++) {
            File old = new File(dir, "old" + i + ".json");
            Files.write(old.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
            assertTrue(old.setLastModified(i * 1000L));
        }
        // Names come from the pattern with the year as the timestamp, two copies are written per
        // run, three files are kept in all, and encryption is off so the JSON can be read below.
        settings.edit().putString("backup_name_format", "vault_{timestamp}").putString("backup_timestamp_format", "yyyy")
                .putInt("backup_copies", 2).putInt("backup_retention", 3).putBoolean("encrypt_backups", false).commit();
        addEntry(app, "Mail", "s3cret");

        assertEquals(WorkInfo.State.SUCCEEDED, runBackup());

        // The second copy of the same name gets _1 before the extension; old1 and old2, the oldest
        // by modification time, are removed. By name old3.json sorts first, and vault_YYYY.json
        // precedes vault_YYYY_1.json because '.' comes before '_'.
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        // Three kept: the two new copies and the newest old file.
        assertEquals(Arrays.asList("old3.json", "vault_" + year + ".json", "vault_" + year + "_1.json"), backupNames());
        String json = new String(Files.readAllBytes(new File(dir, "vault_" + year + ".json").toPath()), StandardCharsets.UTF_8);
        // Unencrypted, the backup holds the entry's title and its password in plain text.
        assertTrue(json, json.contains("Mail") && json.contains("s3cret"));
        assertTrue(new PreferenceRepository(app).getLastBackupTime() > 0);
    }

    @Test
    public void encryptedBackupNeedsThePasswordAndOpensWithIt() throws Exception {
        addEntry(app, "Mail", "s3cret");

        // Without encrypt_backups set to false and without a backup password, the run fails and
        // leaves no file.
        assertEquals(WorkInfo.State.FAILED, runBackup());
        assertEquals(0, backupNames().size());

        // With auto_backup_password stored, the same setup succeeds with one file that hides the
        // plaintext and that EncryptionHelper.decrypt opens with the password's UTF-8 bytes.
        settings.edit().putString("auto_backup_password", "backup-pw").commit();
        assertEquals(WorkInfo.State.SUCCEEDED, runBackup());
        assertEquals(1, backupNames().size());
        String content = new String(Files.readAllBytes(new File(dir, backupNames().get(0)).toPath()), StandardCharsets.UTF_8);
        assertFalse(content.contains("s3cret"));
        assertTrue(EncryptionHelper.decrypt(content, "backup-pw".getBytes(StandardCharsets.UTF_8)).contains("s3cret"));
    }

    @Test
    public void emptyVaultWritesNoBackup() throws Exception {
        // With no entries the worker still reports SUCCEEDED, but it writes nothing and leaves the
        // last backup time at 0.
        assertEquals(WorkInfo.State.SUCCEEDED, runBackup());
        assertEquals(0, backupNames().size());
        assertEquals(0L, new PreferenceRepository(app).getLastBackupTime());
    }

    /** Waits for the categories the start-up job (launched by the Application) adds. */
    public static List<Category> awaitDefaultCategories(PassVaultApplication app) throws InterruptedException {
        // The job runs on its own once the Application starts, so this polls up to 500 times, 10
        // ms apart, until all six defaults are present.
        for (int i = 0; i < 500; i++) {
            List<Category> categories = await(cont -> app.container.getCategoryRepository().getAllCategoriesSync(cont));
            if (categories.size() == 6) {
                return categories;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no default categories");
    }

    @Test
    public void startUpAddsDefaultCategoriesOnFirstLaunchAndResetsAStaleBackupTime() throws Exception {
        // Deleting the defaults and clearing the first-launch flag sets up a later launch, and a
        // nonzero last backup time is recorded while no backup file exists.
        for (Category category : awaitDefaultCategories(app)) {
            await(cont -> app.container.getCategoryRepository().delete(category, cont));
        }
        PreferenceRepository prefs = app.getPreferenceRepository();
        prefs.setFirstLaunch(false);
        prefs.setLastBackupTime(12345L);

        // The task is invoked directly and awaited, so its effects are complete before the next
        // assertions run.
        await(cont -> new BackupTask(app, (byte) 4).invoke(null, cont));

        // No categories come back, so the job adds defaults only on a first launch; with no backup
        // on disk, the recorded time is reset to 0.
        assertEquals(0, ((List<?>) await(cont -> app.container.getCategoryRepository().getAllCategoriesSync(cont))).size());
        assertEquals(0L, prefs.getLastBackupTime());

        // With a backup on disk the time stays.
        assertTrue(dir.mkdirs());
        // A single file holding an empty JSON array is enough for the task to keep the recorded
        // time.
        Files.write(new File(dir, "b.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        prefs.setLastBackupTime(12345L);
        await(cont -> new BackupTask(app, (byte) 4).invoke(null, cont));
        assertNotEquals(0L, prefs.getLastBackupTime());
    }
}
