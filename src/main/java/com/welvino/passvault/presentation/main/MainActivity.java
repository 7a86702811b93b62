/*
 * Hosts the vault's main list screen: it builds the view binding by hand, picks between a top
 * toolbar and a bottom app bar from a stored preference, and connects a NoteAdapter to the
 * PasswordListViewModel's LiveData streams. User actions flow from the adapter callbacks, buttons,
 * menu and search view into the view model or into other activities and dialogs, while entries,
 * categories and counts are observed and handed to callbacks that hold this activity. The
 * adapter's selected ids are the state carried across recreation: saved in onSaveInstanceState and
 * restored at the end of onCreate after its callbacks are set. A generate-password shortcut extra
 * is honored both at creation and on a new intent, and the auto-backup prompt is checked on both
 * create and resume.
 */
package com.welvino.passvault.presentation.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.welvino.passvault.R;
import com.welvino.passvault.data.enums.SortOption;
import com.welvino.passvault.data.repository.PreferenceRepository;
import com.welvino.passvault.presentation.settings.SettingsActivity;
import com.welvino.passvault.presentation.settings.VaultManagementActivity;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import unnamed.ActivityMainBinding;
import unnamed.PasswordListViewModel;
import unnamed.BackPressedHandler;
import unnamed.BackupDialogs;
import unnamed.ManageCategoriesDialog;
import unnamed.ResultCallback;
import unnamed.NoteAdapter;
import unnamed.PasswordDialogFragment;
import unnamed.ContentMainBinding;
import unnamed.DialogClickListener;
import unnamed.BottomAppBarInsetsListener;
import unnamed.DispatchRunnable2;
import unnamed.SessionState;
import unnamed.MainActivityInitializer;
import unnamed.DelegatingHandler;
import unnamed.MainActivityCallback;
import unnamed.MainClickListener;
import unnamed.LiveDataObserver;
import unnamed.MainPostRunnable;
import unnamed.MainInsetsListener;
import unnamed.TaskDispatcher;
import unnamed.WindowInsetsApplier;
import unnamed.MainMenuItemListener;

public final class MainActivity extends AppCompatActivity implements ResultCallback {

    /**
     * Set only by onCreate once every required view is found; the other methods assume it is
     * non-null.
     */
    public ActivityMainBinding binding;
    public NoteAdapter adapter;
    public PasswordListViewModel viewModel;
    /**
     * Set before the auto-backup prompt opens, so the calls from onCreate and onResume, which both
     * run on a fresh start, show it at most once per activity instance.
     */
    public boolean autoBackupPromptShown;
    /**
     * Created on the first getValue() by the initializer; showAutoBackupSetupPrompt reads it,
     * while onCreate uses the view model's own preferenceRepository instead.
     */
    public final Lazy preferences = LazyKt.lazy(
        new MainActivityInitializer(this, (byte) 0)
    );

    /**
     * Shows the auto-backup setup dialog only when it hasn't been shown yet, the session is
     * unlocked and the repository reports that setup is still required. Because of
     * short-circuiting, the repository is not consulted while the session is locked. The flag is
     * set before the dialog opens, so a later call from onResume on the same instance returns
     * early even if the dialog is still up.
     */
    public final void showAutoBackupSetupPrompt() {
        if (
            autoBackupPromptShown
            || !(SessionState.unlocked
                && ((PreferenceRepository) preferences.getValue()).isAutoBackupSetupRequired())
        ) {
            return;
        }

        autoBackupPromptShown = true;
        BackupDialogs.showAutoBackupSetup(
            this,
            (PreferenceRepository) preferences.getValue(),
            new MainActivityCallback(this, (byte) 4),
            new MainActivityInitializer(
                this,
                (byte) 1
            )
        );
    }

    @Override
    public final void onResult(String result) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false; the root is attached later by
        // setContentView.
        View root = layoutInflater.inflate(R.layout.activity_main, null, false);
        // Id of the required view that is checked last; reported when it is missing
        int missingId = R.id.appBarLayout;
        // Each required view is looked up in turn; a null breaks out of the block to the throw at
        // the end, which names whichever id missingId was last set to.
        lookup: {
            if (ViewBindings.findChildViewById(root, R.id.appBarLayout) == null) {
                break lookup;
            }
            missingId = R.id.bottomAppBar;
            BottomAppBar bottomAppBar = (BottomAppBar) ViewBindings.findChildViewById(root, R.id.bottomAppBar);
            if (bottomAppBar == null) {
                break lookup;
            }
            missingId = R.id.btnMoveToTrash;
            MaterialButton btnMoveToTrash = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnMoveToTrash);
            if (btnMoveToTrash == null) {
                break lookup;
            }
            missingId = R.id.btnSelectAll;
            MaterialButton btnSelectAll = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnSelectAll);
            if (btnSelectAll == null) {
                break lookup;
            }
            missingId = R.id.chipGroupCategories;
            ChipGroup chipGroupCategories = (ChipGroup) ViewBindings.findChildViewById(root, R.id.chipGroupCategories);
            if (chipGroupCategories == null) {
                break lookup;
            }
            missingId = R.id.chipScrollView;
            HorizontalScrollView chipScrollView =
                (HorizontalScrollView) ViewBindings.findChildViewById(root, R.id.chipScrollView);
            if (chipScrollView == null) {
                break lookup;
            }
            missingId = R.id.contentMain;
            View contentMain = ViewBindings.findChildViewById(root, R.id.contentMain);
            if (contentMain == null) {
                break lookup;
            }

            // Views inside the included content layout are checked against contentMain with their
            // own tracker. Any missing view leaves tvMessage null, so one check covers all three:
            // if recyclerView is absent, missingContentId stays at R.id.recyclerView and that name
            // is reported.
            int missingContentId = R.id.ivIllustration;
            ImageView ivIllustration = (ImageView) ViewBindings.findChildViewById(contentMain, R.id.ivIllustration);
            RecyclerView recyclerView = null;
            MaterialTextView tvMessage = null;
            if (ivIllustration != null) {
                missingContentId = R.id.recyclerView;
                recyclerView = (RecyclerView) ViewBindings.findChildViewById(contentMain, R.id.recyclerView);
                if (recyclerView != null) {
                    missingContentId = R.id.tvMessage;
                    tvMessage = (MaterialTextView) ViewBindings.findChildViewById(contentMain, R.id.tvMessage);
                }
            }
            if (tvMessage == null) {
                throw new NullPointerException("Missing required view with ID: "
                    .concat(contentMain.getResources().getResourceName(missingContentId)));
            }
            ContentMainBinding contentBinding = new ContentMainBinding(ivIllustration, recyclerView, tvMessage);

            missingId = R.id.fabAdd;
            FloatingActionButton fabAdd = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.fabAdd);
            if (fabAdd == null) {
                break lookup;
            }
            missingId = R.id.selectionBar;
            LinearLayout selectionBar = (LinearLayout) ViewBindings.findChildViewById(root, R.id.selectionBar);
            if (selectionBar == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
            if (toolbar == null) {
                break lookup;
            }
            missingId = R.id.tvSelectionCount;
            TextView tvSelectionCount = (TextView) ViewBindings.findChildViewById(root, R.id.tvSelectionCount);
            if (tvSelectionCount == null) {
                break lookup;
            }

            // The cast needs the layout's top view to be a CoordinatorLayout, which the FAB layout
            // params below also depend on.
            CoordinatorLayout rootLayout = (CoordinatorLayout) root;
            this.binding = new ActivityMainBinding(rootLayout, bottomAppBar, btnMoveToTrash, btnSelectAll,
                chipGroupCategories, chipScrollView, contentBinding, fabAdd, selectionBar, toolbar,
                tvSelectionCount);
            setContentView(rootLayout);

            // The instance kept in this activity's ViewModelStore is returned again after a
            // configuration change instead of a new one being created.
            viewModel = new ViewModelProvider(this).get(PasswordListViewModel.class);

            // Launch from the shortcut: the action is posted to the root view's queue, so it runs
            // after onCreate returns rather than midway through setup.
            String actionExtra = getIntent().getStringExtra("shortcut_action");
            if ("generate_password".equals(actionExtra)) {

                ((CoordinatorLayout) this.binding.rootView).post(new MainPostRunnable(this, (byte) 2));
            }

            ViewCompat.setOnApplyWindowInsetsListener((BottomAppBar) this.binding.bottomAppBar,
                new BottomAppBarInsetsListener());

            // The bar choice is read once here; a changed preference takes effect only when the
            // activity is created again.
            boolean useBottomBar = viewModel.preferenceRepository.getUseBottomAppBar();

            if (useBottomBar) {
                BottomAppBar bottomBar = (BottomAppBar) this.binding.bottomAppBar;
                // Cradle sizes are given in dp and scaled by density; at density 2.5, 8 dp becomes
                // a 20 px margin and 10 dp a 25 px corner radius.
                bottomBar.setFabCradleMargin(
                    8.0f * bottomBar.getResources().getDisplayMetrics().density);
                // Mode 1 is the library's cradle mode, so the bar is cut out around the FAB using
                // these sizes.
                bottomBar.setFabAnchorMode(1);
                bottomBar.setFabCradleRoundedCornerRadius(
                    10.0f * bottomBar.getResources().getDisplayMetrics().density
                );
                bottomBar.setCradleVerticalOffset(0.0f);
                ((MaterialToolbar) this.binding.toolbar).setVisibility(View.GONE);
                ((BottomAppBar) this.binding.bottomAppBar).setVisibility(View.VISIBLE);
                // The visible bar becomes the action bar, so the options menu is inflated into it.
                setSupportActionBar((BottomAppBar) this.binding.bottomAppBar);

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                    ((FloatingActionButton) this.binding.fabAdd).getLayoutParams();
                int anchorId = ((BottomAppBar) this.binding.bottomAppBar).getId();
                // Anchor the FAB to the bottom app bar
                // The cached anchor views are cleared first so CoordinatorLayout resolves the
                // anchor again from anchorId.
                lp.setAnchorId(anchorId);
                // Margins are zeroed so the anchored FAB sits in the cradle with no extra offset.
                lp.setMargins(0, 0, 0, 0);
                ((FloatingActionButton) this.binding.fabAdd).setLayoutParams(lp);

                // The chip row and the selection bar get inset listeners only in this mode; the
                // toolbar branch sets none on them.
                ViewCompat.setOnApplyWindowInsetsListener((HorizontalScrollView) this.binding.chipScrollView,
                    new MainInsetsListener(this, (byte) 1));
                ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) this.binding.selectionBar,
                    new MainInsetsListener(this, (byte) 2));
            } else {
                ((MaterialToolbar) this.binding.toolbar).setVisibility(View.VISIBLE);
                ((BottomAppBar) this.binding.bottomAppBar).setVisibility(View.GONE);
                setSupportActionBar((MaterialToolbar) this.binding.toolbar);

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                    ((FloatingActionButton) this.binding.fabAdd).getLayoutParams();
                // Detach the FAB from any anchor and pin it to the bottom end corner
                // View.NO_ID means no anchor. With the cached anchor views also cleared,
                // only gravity and margins place the FAB.
                lp.setAnchorId(View.NO_ID);
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                // 16 dp in pixels, e.g. 48 px at density 3.0, applied to the end and bottom edges
                // only.
                int margin = (int) (16.0f * getResources().getDisplayMetrics().density);
                lp.setMargins(0, 0, margin, margin);
                ((FloatingActionButton) this.binding.fabAdd).setLayoutParams(lp);
            }

            adapter = new NoteAdapter(this);
            this.binding.contentMain.recyclerView.setLayoutManager(
                new LinearLayoutManager(this)
            );
            this.binding.contentMain.recyclerView.setAdapter(adapter);

            // The listener is given the same useBottomBar flag that chose the bar above.
            ViewCompat.setOnApplyWindowInsetsListener(
                this.binding.contentMain.recyclerView,
                new WindowInsetsApplier(useBottomBar, this));

            // Callbacks are assigned before the selection restore below, because restoring invokes
            // onSelectionChanged and onCountChanged when they are non-null.
            adapter.onItemClick = new MainActivityCallback(this, (byte) 0);
            adapter.onSelectionChanged = new MainActivityCallback(this, (byte) 2);
            adapter.onCountChanged = new MainActivityCallback(this, (byte) 3);

            ((MaterialButton) this.binding.btnSelectAll).setOnClickListener(new MainClickListener(this, (byte) 1));
            ((MaterialButton) this.binding.btnMoveToTrash).setOnClickListener(new MainClickListener(this, (byte) 2));

            // Registered with this activity as lifecycle owner, so the handler is active only
            // while the activity is at least started.
            getOnBackPressedDispatcher().addCallback(this,
                new BackPressedHandler(this, (byte) 2));

            // A fresh holder whose element starts as null, shared with the entries observer so a
            // value can be kept from one emission to the next.
            Ref.ObjectRef hadItems = new Ref.ObjectRef();
            // Each observer is bound to this activity's lifecycle, so it receives values only
            // while the activity is started and is removed on destroy.
            viewModel.visibleEntries.observe(this,
                new LiveDataObserver(
                    new TaskDispatcher(this, hadItems, (byte) 11),
                    (byte) 3
                )
            );

            ((FloatingActionButton) this.binding.fabAdd).setOnClickListener(new MainClickListener(this, (byte) 0));
            ((FloatingActionButton) this.binding.fabAdd).post(new MainPostRunnable(this, (byte) 0));

            viewModel.categories.observe(this,
                new LiveDataObserver(
                    new MainActivityCallback(this, (byte) 1),
                    (byte) 3
                )
            );

            viewModel.visibleCategoryCounts.observe(this,
                new LiveDataObserver(
                    new MainActivityCallback(this, (byte) 5),
                    (byte) 3
                )
            );

            if (viewModel.preferenceRepository.isFirstLaunch()) {
                MaterialAlertDialogBuilder firstLaunchDialog = new MaterialAlertDialogBuilder(this);
                firstLaunchDialog.setTitle("Important Note");
                firstLaunchDialog.setMessage(
                    "Welcome to PassVault!\n\n" +
                    "To ensure your data is always safe, please enable Auto Backups in " +
                    "Settings > Backup & Data and keep it enabled.\n\n" +
                    "It is highly recommended to use a strong password for your backups " +
                    "to ensure their security.\n\n" +
                    "Regular backups are crucial for data recovery in case of device loss " +
                    "or app reinstallation.");
                firstLaunchDialog.setPositiveButton("Got it", new DialogClickListener(this, (byte) 2));
                // Not cancelable, so only the Got it button closes the dialog.
                firstLaunchDialog.setCancelable(false);
                firstLaunchDialog.show();
            }

            // Also called from onResume; the flag keeps it from showing twice.
            showAutoBackupSetupPrompt();

            // Selection restore: the saved ids replace the adapter's set, the callbacks learn the
            // new state and count, and the rows are refreshed. With saved ids {4, 9},
            // selectionActive becomes true and onCountChanged gets 2; an absent or empty array
            // skips all of this.
            if (savedInstanceState != null) {
                long[] selectedIds = savedInstanceState.getLongArray("KEY_SELECTED_IDS");
                if (selectedIds != null && selectedIds.length != 0) {
                    NoteAdapter noteAdapter = adapter;
                    List longList = ArraysKt.toList(selectedIds);
                    noteAdapter.selectedIds.clear();
                    noteAdapter.selectedIds.addAll(longList);
                    noteAdapter.selectionActive = !noteAdapter.selectedIds.isEmpty();
                    Function1 selChanged = noteAdapter.onSelectionChanged;
                    if (selChanged != null) {
                        selChanged.invoke(noteAdapter.selectionActive);
                    }
                    Function1 countChanged = noteAdapter.onCountChanged;
                    if (countChanged != null) {
                        countChanged.invoke(noteAdapter.selectedIds.size());
                    }
                    noteAdapter.refreshSelection();
                }
            }
            return;
        }
        // Reached only through a break above; names the failed id, e.g. R.id.fabAdd when that
        // lookup returned null.
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // While a selection is active no menu is inflated, and returning false keeps the options
        // menu hidden.
        if (adapter.selectionActive) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // The search plate's background is set to color 0, fully transparent, when that inner view
        // exists.
        int searchPlateId = androidx.appcompat.R.id.search_plate;
        View searchPlate = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(0);
        }

        // Expand and collapse of the search item and changes to the query text go to handlers
        // holding this activity.
        searchItem.setOnActionExpandListener(new MainMenuItemListener(this));
        searchView.setOnQueryTextListener(new DelegatingHandler(this));

        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        // The shortcut is acted on only while the session is unlocked; otherwise the intent is
        // stored but nothing is posted.
        if (SessionState.unlocked) {
            String actionExtra =
                intent.getStringExtra("shortcut_action");
            if ("generate_password".equals(actionExtra)) {
                binding.rootView.post(new DispatchRunnable2(this, intent, (byte) 6));
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Ids are matched in turn: navigation items start activities, tool items show dialog
        // fragments, sort items update the view model, and unmatched ids go to the superclass.
        int itemId = item.getItemId();

        if (itemId == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (itemId == R.id.action_vault_management) {
            startActivity(new Intent(this, VaultManagementActivity.class));
            return true;
        }
        if (itemId == R.id.action_trash) {
            startActivity(new Intent(this, TrashActivity.class));
            return true;
        }
        if (itemId == R.id.action_health) {
            startActivity(new Intent(this, HealthAuditActivity.class));
            return true;
        }
        if (itemId == R.id.action_generator) {
            PasswordDialogFragment dialog = new PasswordDialogFragment();
            // Make the generator dialog non-cancelable
            dialog.setCancelable(false);
            // Shown with a null tag, so it cannot be looked up again by tag through the fragment
            // manager.
            dialog.show(getSupportFragmentManager(), null);
            return true;
        }
        if (itemId == R.id.action_manage_categories) {
            new ManageCategoriesDialog().show(getSupportFragmentManager(), "ManageCategoriesDialog");
            return true;
        }

        // Name sorting has both directions, while the date sorts pass only descending options and
        // category only ascending.
        if (itemId == R.id.sort_name_asc) {
            viewModel.setSortOption(SortOption.NAME_ASC);
            return true;
        }
        if (itemId == R.id.sort_name_desc) {
            viewModel.setSortOption(SortOption.NAME_DESC);
            return true;
        }
        if (itemId == R.id.sort_date_created) {
            viewModel.setSortOption(SortOption.DATE_CREATED_DESC);
            return true;
        }
        if (itemId == R.id.sort_date_modified) {
            viewModel.setSortOption(SortOption.DATE_MODIFIED_DESC);
            return true;
        }
        if (itemId == R.id.sort_category) {
            viewModel.setSortOption(SortOption.CATEGORY_ASC);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume so the prompt can appear once unlock and preference state allow it,
        // still guarded by autoBackupPromptShown.
        showAutoBackupSetupPrompt();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids are written even when none are selected; onCreate ignores an empty array.
        long[] ids = CollectionsKt.toLongArray(adapter.selectedIds);
        outState.putLongArray("KEY_SELECTED_IDS", ids);
    }

}
