/*
 * Shows trashed entries in a list fed by TrashViewModel's trashItems LiveData and lets the user
 * empty the trash from the options menu after a confirmation dialog. onCreate checks every view
 * the layout needs but keeps only the empty-state layout, the list and the toolbar, then hands
 * item clicks and list updates to TrashCallback instances that hold this activity. The
 * hasTrashItems flag decides whether onPrepareOptionsMenu shows the empty-trash action, and both
 * the up arrow and the home item go through the back dispatcher.
 */
package com.welvino.passvault.presentation.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvino.passvault.R;

import unnamed.TrashCallback;
import unnamed.TrashViewModel;
import unnamed.NoteAdapter;
import unnamed.ActivityTrashBinding;
import unnamed.DialogClickListener;
import unnamed.LiveDataObserver;

/**
 * Lists trashed entries and offers to empty the trash after confirmation. It uses the
 * ActivityTrashBinding holder, with emptyView holding the empty-state layout and secondaryView the
 * toolbar.
 */
public final class TrashActivity extends AppCompatActivity {

    public ActivityTrashBinding binding;
    public TrashViewModel viewModel;
    public NoteAdapter adapter;
    /**
     * Defaults to false, so the empty-trash action stays hidden until this is set to true and the
     * menu is prepared again.
     */
    public boolean hasTrashItems;

    /**
     * Routes the up arrow through the back dispatcher, so registered back callbacks run just as
     * they would for the back key.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.activity_trash, null, false);
        // Id of the required view that is checked last; reported when it is missing
        int missingId = R.id.app_bar;
        // Six views are required; the app bar, illustration and message views are only checked for
        // presence and not stored, and any null lookup breaks out to the throw naming missingId.
        lookup: {
            if (ViewBindings.findChildViewById(root, R.id.app_bar) == null) {
                break lookup;
            }
            missingId = R.id.ivIllustration;
            if (ViewBindings.findChildViewById(root, R.id.ivIllustration) == null) {
                break lookup;
            }
            missingId = R.id.layoutEmpty;
            LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layoutEmpty);
            if (layoutEmpty == null) {
                break lookup;
            }
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
            if (recyclerView == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
            if (toolbar == null) {
                break lookup;
            }
            missingId = R.id.tvMessage;
            if (ViewBindings.findChildViewById(root, R.id.tvMessage) == null) {
                break lookup;
            }

            ConstraintLayout rootLayout = (ConstraintLayout) root;
            ActivityTrashBinding trashBinding = new ActivityTrashBinding();
            trashBinding.emptyView = layoutEmpty;
            trashBinding.recyclerView = recyclerView;
            trashBinding.secondaryView = toolbar;
            this.binding = trashBinding;
            setContentView(rootLayout);

            // The toolbar held in secondaryView becomes the action bar, and the up arrow is
            // enabled when an action bar exists.
            setSupportActionBar((MaterialToolbar) this.binding.secondaryView);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }

            viewModel = new ViewModelProvider(this).get(TrashViewModel.class);

            adapter = new NoteAdapter(this);
            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) this.binding.recyclerView).setAdapter(adapter);
            // Item clicks go to a TrashCallback holding this activity rather than to the main
            // screen's handlers.
            adapter.onItemClick = new TrashCallback(this, (byte) 0);

            // Observed with this activity as lifecycle owner; each list the view model emits is
            // passed to a TrashCallback.
            viewModel.trashItems.observe(this, new LiveDataObserver(new TrashCallback(this, (byte) 1), (byte) 2));
            return;
        }
        // Reached only through a break above, naming the id of the view that was not found.
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trash, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Emptying happens only from the positive button; the negative button has no listener and
        // only dismisses the dialog.
        if (itemId == R.id.action_empty_trash) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            String title = getString(R.string.empty_trash_confirm_title);
            builder.setTitle(title);
            builder.setMessage(getString(R.string.empty_trash_confirm_msg));
            builder.setPositiveButton(getString(R.string.empty_trash), new DialogClickListener(this, (byte) 3));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
            return true;
        }

        // The home id gets the same back behavior as onSupportNavigateUp.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem emptyTrash = menu.findItem(R.id.action_empty_trash);
        // The null check covers a menu that lacks this item.
        if (emptyTrash != null) {
            emptyTrash.setVisible(hasTrashItems);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
