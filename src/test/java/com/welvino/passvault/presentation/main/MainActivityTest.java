/*
 * Drives the main list screen under Robolectric against the application's real container, seeding
 * entries and categories through the repositories and then checking what the screen shows and
 * which screens it starts. Suspend repository calls are made from Java by handing runBlocking a
 * Function2 lambda, which passes its continuation on as the suspend method's last argument. The
 * list and the chips fill asynchronously from the database, so assertions wait through await,
 * which alternates advancing the main looper with real sleeps. The first test covers the start-up
 * dialogs, category chips, multi-select and moving to trash. The second covers the add button, row
 * taps, the launcher shortcut, every menu item, sorting and search.
 */
package com.welvino.passvault.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.welvino.passvault.AppTestRule;
import com.welvino.passvault.PassVaultApplication;
import com.welvino.passvault.R;
import com.welvino.passvault.data.AppContainer;
import com.welvino.passvault.data.enums.EntryType;
import com.welvino.passvault.data.enums.SortOption;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.addedit.AddEditActivity;
import com.welvino.passvault.presentation.settings.SettingsActivity;
import com.welvino.passvault.presentation.settings.VaultManagementActivity;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import unnamed.ManageCategoriesDialog;
import unnamed.PasswordDialogFragment;
import unnamed.VaultItemViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Blocks the calling thread until the coroutine block finishes and returns its result as a
     * plain Object, so callers cast it to the type the suspend function yields.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Polls up to 300 rounds, each advancing the looper clock 10 ms and sleeping 10 ms of real
     * time so background database work can land; that is about 3 s at most.
     */
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        // the looper's clock moves on too, so delayed posts (the empty state) run
        for (int i = 0; i < 300 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One last check after the loop, so a condition never met fails the test here instead of
        // letting it go on.
        assertTrue(condition.get());
    }

    /**
     * Labels are gathered in child order, so comparing the lists also checks the chip order; the
     * cast holds because Chip is a TextView.
     */
    private static List<String> chips(ChipGroup group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            labels.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void chipsFilterAndSelectionMovesToTrash() throws InterruptedException {
        // The container is the one owned by the application object, so the activity built below
        // reads the same repositories the test writes to.
        AppContainer container = ((PassVaultApplication) ApplicationProvider.getApplicationContext()).container;
        long now = System.currentTimeMillis();
        // Each pair is a title and the category name given to the entry: Mail in Work, Bank in
        // Personal.
        for (String[] e : new String[][] {{"Mail", "Work"}, {"Bank", "Personal"}}) {
            // saved with a blank username, as the form saves it: the row shows the email instead
            PasswordEntry entry = new PasswordEntry(0L, e[0], "", "", "", null, "team@corp.example", null, e[1], now, now, null, null,
                EntryType.PASSWORD, false, null);
            // Inserted on a blocking coroutine, so both rows exist before the activity starts
            // observing.
            run((scope, cont) -> container.getPasswordRepository().insert(entry, (Continuation) cont));
        }
        // Work is added as a category row; the chip list awaited below still holds a single Work
        // chip, and this is the row the test deletes at the end.
        run((scope, cont) -> container.getCategoryRepository().insert(new Category(0L, "Work", "#FF9800", now), (Continuation) cont));

        // Set before the activity is built, so it starts unlocked and the dialog count asserted
        // next depends on it.
        unnamed.SessionState.unlocked = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // unlocked: the auto-backup prompt shows once (onCreate and onResume both ask), over the first-launch note
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the first-launch note shows until it is acknowledged
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the acknowledgement's handlers run so the first-launch flag is written before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(container.getPreferenceRepository().isFirstLaunch());

        // Chip labels carry per-category counts and All counts every entry, so the awaited labels
        // also prove that both entries have loaded.
        ChipGroup group = activity.binding.chipGroupCategories;
        // the start-up's default categories are there too, Personal and Work with one entry each
        await(() -> activity.adapter.getItemCount() == 2 && chips(group).equals(List.of("All (2)", "Entertainment (0)",
                "Finance (0)", "General (0)", "Personal (1)", "Social (0)", "Work (1)")));
        // Index 6 is Work in the order awaited above (All, then six categories by name), which
        // narrows the list to Mail alone.
        group.getChildAt(6).performClick();
        assertEquals(1, activity.adapter.getItemCount());

        // A RecyclerView creates no view holders until it is measured and laid out, so a 1000 by
        // 2000 layout is forced before asking for row 0.
        activity.binding.contentMain.recyclerView.measure(0, 0);
        activity.binding.contentMain.recyclerView.layout(0, 0, 1000, 2000);
        VaultItemViewHolder row = (VaultItemViewHolder) activity.binding.contentMain.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("team@corp.example", row.usernameView.getText().toString());
        // A long press starts selection mode with this row selected, which shows the bar with a
        // count of one.
        row.itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.binding.selectionBar.getVisibility());
        assertEquals("1 selected", activity.binding.tvSelectionCount.getText().toString());

        // The bar hides at once; the shorter list and the empty message come only after the
        // database write, hence the await.
        activity.binding.btnMoveToTrash.performClick();
        assertEquals(View.GONE, activity.binding.selectionBar.getVisibility());
        await(() -> activity.adapter.getItemCount() == 0
            && activity.binding.contentMain.tvMessage.getVisibility() == View.VISIBLE);
        // getAllEntries leaves out the trashed Mail, so Bank is the one row left.
        List trashed = (List) run((scope, cont) -> container.getPasswordRepository().getAllEntries((Continuation) cont));
        assertEquals(1, trashed.size());
        assertEquals("Bank", ((PasswordEntry) trashed.get(0)).getTitle());

        // deleting the selected category gives the selection back to All
        Category work = (Category) run((scope, cont) -> container.getCategoryRepository().getCategoryByName("Work", (Continuation) cont));
        // The category is deleted through the repository, not the screen, so the screen has to
        // react to the table changing under it.
        run((scope, cont) -> container.getCategoryRepository().delete(work, (Continuation) cont));
        // Waits for the view model to drop the selected category, for the list to widen back to
        // Bank, and for chip 0, All, to be checked again.
        await(() -> activity.viewModel.selectedCategory.getValue() == null && activity.adapter.getItemCount() == 1
            && ((Chip) group.getChildAt(0)).isChecked());
    }

    @Test
    public void fabTapMenuAndShortcutOpenTheirScreens() throws InterruptedException {
        AppContainer container = ((PassVaultApplication) ApplicationProvider.getApplicationContext()).container;
        // The first launch is marked as done, so the first-launch note does not open over this
        // test's screens.
        container.getPreferenceRepository().setFirstLaunch(false);
        // Written to the default shared preferences before the activity is built, because the
        // activity reads it while setting up its bars.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("use_bottom_app_bar", true).apply();
        long now = System.currentTimeMillis();
        PasswordEntry entry = new PasswordEntry(0L, "Mail", "me", "", "", null, null, null, "Work", now, now, null, null,
            EntryType.PASSWORD, false, null);
        run((scope, cont) -> container.getPasswordRepository().insert(entry, (Continuation) cont));
        // The shortcut extra makes the activity open the password generator dialog as soon as it
        // starts.
        Intent shortcut = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
            .putExtra("shortcut_action", "generate_password");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PasswordDialogFragment);
        // The extra is removed from the activity's intent once it has been handled.
        assertFalse(activity.getIntent().hasExtra("shortcut_action"));
        // the preference puts the bar, and the menu, at the bottom
        assertEquals(View.GONE, activity.binding.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.bottomAppBar.getVisibility());

        activity.binding.fabAdd.performClick();
        // getNextStartedActivity pops the recorded intent, so each later call sees only the next
        // screen started.
        assertEquals(AddEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The single entry reaches the adapter asynchronously, so the test waits before laying out
        // the list.
        await(() -> activity.adapter.getItemCount() == 1);
        activity.binding.contentMain.recyclerView.measure(0, 0);
        activity.binding.contentMain.recyclerView.layout(0, 0, 1000, 2000);
        // A plain tap opens the entry's detail screen, passing the whole entry as a parcelable
        // extra.
        activity.binding.contentMain.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewEntryActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("Mail", ((PasswordEntry) view.getParcelableExtra("extra_entry")).getTitle());

        // every menu item: its screen, its dialog, the list's order, the search
        int[] items = {R.id.action_settings, R.id.action_vault_management, R.id.action_trash, R.id.action_health};
        Class<?>[] screens = {SettingsActivity.class, VaultManagementActivity.class, TrashActivity.class, HealthAuditActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true when the activity handled the item; each of these four
            // starts the screen at the same index in screens.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // These two items open dialog fragments rather than activities, and idle lets the fragment
        // transactions commit.
        shadowOf(activity).clickMenuItem(R.id.action_generator);
        shadowOf(activity).clickMenuItem(R.id.action_manage_categories);
        shadowOf(Looper.getMainLooper()).idle();
        // Two generator fragments are expected: one from the shortcut at launch and one from this
        // menu item.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PasswordDialogFragment).count());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ManageCategoriesDialog") instanceof ManageCategoriesDialog);
        // Each sort item maps onto the SortOption at the same index; the two date items choose the
        // newest-first orders.
        int[] sorts = {R.id.sort_name_asc, R.id.sort_name_desc, R.id.sort_date_created, R.id.sort_date_modified, R.id.sort_category};
        SortOption[] orders = {SortOption.NAME_ASC, SortOption.NAME_DESC, SortOption.DATE_CREATED_DESC,
            SortOption.DATE_MODIFIED_DESC, SortOption.CATEGORY_ASC};
        for (int i = 0; i < sorts.length; i++) {
            shadowOf(activity).clickMenuItem(sorts[i]);
            assertEquals(orders[i], activity.viewModel.sortOption.getValue());
        }
        // The search item is taken from the bottom bar's menu, because the preference set at the
        // start moved the menu there.
        MenuItem search = activity.binding.bottomAppBar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Ma", false);
        // Typing alone, without submitting, already updates the view model's query.
        assertEquals("Ma", activity.viewModel.searchQuery.getValue());
        // Collapsing the search resets the query to an empty string rather than null.
        search.collapseActionView();
        assertEquals("", activity.viewModel.searchQuery.getValue());
    }
}
