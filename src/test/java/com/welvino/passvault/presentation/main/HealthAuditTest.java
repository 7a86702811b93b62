/*
 * Checks the password health audit: PasswordAnalysisViewModel's sorting of stored entries into
 * weak, reused and old, and HealthAuditActivity's list of those groups with selection, trash and
 * permanent delete. Entries are inserted straight through the repository with their password
 * sealed by KeystoreManager. Their age is set by back-dating the update time. Analysis and deletes
 * run off the main thread, so the tests bridge suspending repository calls with await and poll the
 * main looper with waitUntil. Results are read back as sorted title lists from the active entries
 * and from the trash LiveData.
 */
package com.welvino.passvault.presentation.main;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.repository.PasswordRepository;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImportExportCoroutineKt;
import unnamed.KeystoreManager;
import unnamed.EntryComparator;
import unnamed.PasswordAnalysisViewModel;
import unnamed.SecurityReport;

/**
 * A tall 400 by 1600 dp screen leaves room for every row of these small lists to be laid out,
 * since rows and row only see attached child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HealthAuditTest {
    @Rule public AppTestRule rule = new AppTestRule();

    /**
     * One day in milliseconds. The 24L keeps the product a long, and daysOld * DAY in add is a
     * long as well.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Strong enough not to count as weak, so entries sharing it show up only as reused.
     */
    private static final String STRONG = "Tz8!Lq3#Wm6@Np1%";
    private PassVaultApplication app;
    private PasswordRepository repository;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        repository = app.container.getPasswordRepository();
        // The default view-model factory keeps the first Application it saw, a previous test's.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        // setAccessible lets the test write the static field, and setting it to null keeps the
        // instance from being carried into this test.
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /**
     * Blocks until the suspending call returns, then yields its result.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** Stores an entry as the app does, its password encrypted with the keystore key. */
    private void add(String title, String password, int daysOld, EntryType type, boolean deleted) throws Exception {
        // Seals the password and delegates, so the entry holds the same kind of cipher and IV the
        // app writes.
        KeystoreManager.ensureKey();
        Pair<String, String> sealed = KeystoreManager.encryptKeystore(password);
        add(title, sealed.getFirst(), sealed.getSecond(), daysOld, type, deleted);
    }

    private void add(String title, String cipher, String iv, int daysOld, EntryType type, boolean deleted) throws Exception {
        // The update time is now minus daysOld days, which is how the old-password rule sees an
        // entry's age. Username, URL and category stay null.
        PasswordEntry entry = new PasswordEntry(0, title, null, cipher, iv, null, null, null, null, 0,
                System.currentTimeMillis() - daysOld * DAY, null, null, type, deleted, null);
        await((scope, cont) -> repository.insert(entry, cont));
    }

    private List<String> active() throws Exception {
        return titles(await((scope, cont) -> repository.getAllEntries(cont)));
    }

    private List<String> trash() throws Exception {
        // The LiveData only delivers a value while observed, so an empty observer is attached
        // before waiting on it.
        LiveData<List<PasswordEntry>> trash = repository.getDeletedEntries();
        trash.observeForever(entries -> { });
        waitUntil(() -> trash.getValue() != null);
        return titles(trash.getValue());
    }

    /**
     * Sorted in natural order so comparisons do not depend on database order.
     */
    private static List<String> titles(List<PasswordEntry> entries) {
        List<String> titles = new ArrayList<>();
        for (PasswordEntry entry : entries) titles.add(entry.getTitle());
        titles.sort(null);
        return titles;
    }

    /** One entry for each rule of the audit. */
    private void fillVault() throws Exception {
        // weak and the two empty passwords count as weak. old, at 181 days, is reported old while
        // recent, at 179, is not. reusedA and reusedB share STRONG. note, trashed and broken are
        // left out, broken because its cipher and IV were stored raw and do not decrypt.
        add("weak", "abc", 0, EntryType.PASSWORD, false);
        add("empty1", "", 0, EntryType.PASSWORD, false);
        add("empty2", "", 0, EntryType.PASSWORD, false);
        add("old", "Xk9#mQ2$vL7!pR4&", 181, EntryType.PASSWORD, false);
        add("recent", "Yk9#mQ2$vL7!pR4&", 179, EntryType.PASSWORD, false);
        add("reusedA", STRONG, 0, EntryType.PASSWORD, false);
        add("reusedB", STRONG, 3, EntryType.PASSWORD, false);
        add("note", "abc", 400, EntryType.NOTE, false);
        add("trashed", "abc", 400, EntryType.PASSWORD, true);
        add("broken", "AAAAAAAAAAAAAAAAAAAAAA==", "AAAAAAAAAAAAAAAA", 400, EntryType.PASSWORD, false);
    }

    /**
     * Each pass advances the main looper's clock by 20 ms to run due tasks, checks the condition,
     * then sleeps 10 ms of real time for background threads. After 500 passes it throws.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The rows the list shows: header counts as "#n", entries by title. */
    private static List<String> rows(HealthAuditActivity activity) {
        // Only attached children are read, so off-screen rows would be missed. A header shows as #
        // plus its count; an entry shows as its title.
        RecyclerView list = activity.binding.recyclerView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView count = list.getChildAt(i).findViewById(R.id.tvHeaderCount);
            TextView title = list.getChildAt(i).findViewById(R.id.tvEntryTitle);
            rows.add(count != null ? "#" + count.getText() : title.getText().toString());
        }
        return rows;
    }

    /**
     * Returns the first attached row whose title matches exactly. Headers lack the title view and
     * are skipped.
     */
    private static View row(HealthAuditActivity activity, String title) {
        RecyclerView list = activity.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvEntryTitle);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Presses the positive button of the latest dialog, the confirmation shown before a delete or
     * a smart action.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void analysisRatesDecryptedPasswordsOfActiveEntries() throws Exception {
        fillVault();
        PasswordAnalysisViewModel viewModel = new PasswordAnalysisViewModel(app);
        await((scope, cont) -> ImportExportCoroutineKt.runSecurityAnalysis(viewModel, cont));
        shadowOf(getMainLooper()).idle();
        SecurityReport report = viewModel.analysisResult.getValue();
        // Empty passwords are weak but never reused; notes, trashed and undecryptable entries are left out.
        assertEquals(asList("empty1", "empty2", "weak"), titles(report.weak));
        // There is only one reused group, reusedA with reusedB, because no other active entries
        // share a password. isLoading is false once the run is over.
        assertEquals(asList("reusedA", "reusedB"), titles(report.reused));
        assertEquals(1, report.reusedGroups.size());
        assertEquals(asList("old"), titles(report.old));
        assertEquals(Boolean.FALSE, viewModel.isLoading.getValue());
    }

    @Test
    public void auditScreenOpensSelectsTrashesAndDeletes() throws Exception {
        fillVault();
        HealthAuditActivity activity = Robolectric.buildActivity(HealthAuditActivity.class).setup().get();
        assertEquals("Health audit", activity.getSupportActionBar().getTitle().toString());
        // Analysis finishes after the activity starts, so the test waits for the weak header with
        // count 3.
        waitUntil(() -> rows(activity).contains("#3"));
        // Sections come in the order weak, reused, old, each header followed by its entries.
        assertEquals(asList("#3", "weak", "empty1", "empty2", "#2", "reusedA", "reusedB", "#1", "old"), rows(activity));

        row(activity, "weak").performClick();
        // A tap opens ViewEntryActivity with the whole entry as the extra_entry parcelable.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewEntryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("weak", opened.getParcelableExtra("extra_entry", PasswordEntry.class).getTitle());

        // A long press starts selecting; delete the one entry for good.
        row(activity, "weak").performLongClick();
        assertEquals(View.VISIBLE, activity.binding.selectionBar.getVisibility());
        assertEquals("1 selected", activity.binding.tvSelectionCount.getText().toString());
        activity.binding.btnDeletePermanently.performClick();
        // After confirming, the selection bar hides and the weak header drops to 2.
        confirm();
        waitUntil(() -> rows(activity).contains("#2") && !rows(activity).contains("weak"));
        assertEquals(View.GONE, activity.binding.selectionBar.getVisibility());

        // Select all, then move everything listed to the trash.
        row(activity, "old").performLongClick();
        // Select all picks the five entries still listed: empty1, empty2, reusedA, reusedB and
        // old.
        activity.binding.btnSelectAll.performClick();
        assertEquals("5 selected", activity.binding.tvSelectionCount.getText().toString());
        activity.binding.btnMoveToTrash.performClick();
        // After the move every section is empty, so all three headers show 0. broken, note and
        // recent were never listed and stay active.
        waitUntil(() -> rows(activity).equals(asList("#0", "#0", "#0")));
        assertEquals(asList("broken", "note", "recent"), active());
        // "weak" was deleted for good: it is in neither list.
        assertEquals(asList("empty1", "empty2", "old", "reusedA", "reusedB", "trashed"), trash());
    }

    @Test
    public void keepingOneOfEachReusedGroupTrashesTheRest() throws Exception {
        // Group a holds three entries with STRONG, 0 to 2 days old; group b holds two with Q
        // before it, 5 and 4 days old. Neither password is weak or old, so only the reused section
        // has entries.
        for (int i = 0; i < 3; i++) add("a" + i, STRONG, i, EntryType.PASSWORD, false);
        for (int i = 0; i < 2; i++) add("b" + i, "Q" + STRONG, 5 - i, EntryType.PASSWORD, false);
        HealthAuditActivity activity = Robolectric.buildActivity(HealthAuditActivity.class).setup().get();
        List<String> kept = new ArrayList<>();
        // For each group in sections, the first entry under EntryComparator with 5 is the one
        // expected to stay, checked below against the active list.
        for (Object group : activity.sections) {
            kept.add(CollectionsKt.sortedWith((List<PasswordEntry>) group, new EntryComparator((byte) 5)).get(0).getTitle());
        }

        // Child 1 is the reused header, right after the empty weak header.
        View reusedHeader = activity.binding.recyclerView.getChildAt(1);
        reusedHeader.findViewById(R.id.btnSmartAction).performClick();
        confirm();
        waitUntil(() -> rows(activity).equals(asList("#0", "#0", "#0")));
        // Each of the two groups keeps one entry, and the other three, two from a and one from b,
        // go to the trash.
        assertEquals(2, kept.size());
        kept.sort(null);
        assertEquals(kept, active());
        assertEquals(3, trash().size());
    }
}
