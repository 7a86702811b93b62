/*
 * Exercises the trash screen against the application's password repository. Entries are inserted
 * either live or flagged as trashed, with a trash time a given number of days back, and then the
 * activity is opened. The rows it shows and the live vault contents are both compared as sorted
 * title lists. Suspend repository calls run from Java through runBlocking, with interruptions
 * turned into test failures, and await alternates looper idling with short sleeps until database
 * work and screen updates settle.
 */
package com.welvino.passvault.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.repository.PasswordRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrashActivityTest {
    /**
     * One day in milliseconds, used to backdate the trash time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public AppTestRule rule = new AppTestRule();

    private static PasswordRepository repository() {
        return ((PassVaultApplication) ApplicationProvider.getApplicationContext()).container.getPasswordRepository();
    }

    private static Object run(Function2 block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A null day count makes a live entry; otherwise the entry is flagged as trashed and stamped
     * that many days before now, so 31 gives now minus 2,678,400,000 ms.
     */
    private static void insert(String title, Long trashedDaysAgo) {
        long now = System.currentTimeMillis();
        PasswordEntry entry = new PasswordEntry(0L, title, null, "", "", null, null, null, "General", now, now, null, null,
            EntryType.PASSWORD, trashedDaysAgo != null, trashedDaysAgo == null ? null : now - trashedDaysAgo * DAY);
        run((scope, cont) -> repository().insert(entry, (kotlin.coroutines.Continuation) cont));
    }

    /**
     * Titles of what getAllEntries returns, sorted so that the repository's order does not matter;
     * the tests show that trashed entries are left out of it.
     */
    private static List<String> vault() {
        List<String> titles = new ArrayList<>();
        for (Object entry : (List) run((scope, cont) -> repository().getAllEntries((kotlin.coroutines.Continuation) cont))) {
            titles.add(((PasswordEntry) entry).getTitle());
        }
        titles.sort(null);
        return titles;
    }

    /**
     * Sorted as well, so row order is checked only where a test taps a row by its position.
     */
    private static List<String> shown(TrashActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Object entry : activity.adapter.items) {
            titles.add(((PasswordEntry) entry).getTitle());
        }
        titles.sort(null);
        return titles;
    }

    /** Lets the database work and the main looper run until the condition holds. */
    private static void await(Supplier<Boolean> condition) {
        for (int i = 0; i < 300 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.get());
    }

    /**
     * Builds the screen through resume and waits until its rows match; callers pass the expected
     * titles already sorted.
     */
    private static TrashActivity open(List<String> expected) {
        TrashActivity activity = Robolectric.buildActivity(TrashActivity.class).setup().get();
        await(() -> shown(activity).equals(expected));
        return activity;
    }

    /**
     * Forces a layout so the row's view holder exists, taps the row, and then picks the given item
     * in the options dialog the tap opens: 0 restores, 1 deletes forever.
     */
    private static void tapAndChoose(TrashActivity activity, int row, int item) {
        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 1000, 2000);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void openingPurgesOnlyEntriesTrashedOver30DaysAgo() {
        insert("Kept", null);
        insert("Recent", 29L);
        insert("Old", 31L);
        // Only Recent is shown: Old, at 31 days, is past the 30-day limit and is purged when the
        // screen opens, and the live Kept never shows in the trash.
        open(List.of("Recent"));
        // The live entry is left alone by the purge.
        await(() -> vault().equals(List.of("Kept")));
    }

    @Test
    public void restoreAndDeleteForever() {
        insert("A", 1L);
        insert("B", 2L);
        TrashActivity activity = open(List.of("A", "B"));

        // rows are newest trashed first: A, then B
        tapAndChoose(activity, 0, 0);
        // Restoring takes A off the trash list and puts it back in the vault.
        await(() -> shown(activity).equals(List.of("B")) && vault().equals(List.of("A")));

        // Deleting forever asks for confirmation before it acts.
        tapAndChoose(activity, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(activity).isEmpty());
        // B never reached the vault, and the restored A is still there.
        assertEquals(List.of("A"), vault());
        // With no rows left, the screen shows its empty view.
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
    }

    @Test
    public void emptyTrashDeletesEveryTrashedEntry() {
        insert("Kept", null);
        insert("A", 1L);
        insert("B", 5L);
        TrashActivity activity = open(List.of("A", "B"));
        // The empty-trash item is visible because the trash holds entries.
        assertTrue(activity.binding.secondaryView.getMenu().findItem(R.id.action_empty_trash).isVisible());

        shadowOf(activity).clickMenuItem(R.id.action_empty_trash);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(activity).isEmpty());
        // Only trashed entries are deleted; the live Kept survives.
        assertEquals(List.of("Kept"), vault());
    }
}
