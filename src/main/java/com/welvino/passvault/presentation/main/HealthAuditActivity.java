/*
 * Shows a password health audit as one scrolling list of three collapsible groups: weak, reused
 * and old. Each group is a SectionHeader followed by an AuditSection, and all six are joined in
 * one ConcatAdapter. onCreate binds the layout, builds the sections and headers, wires the
 * selection-bar buttons and back handling, and observes the view model's loading flag and analysis
 * result. It starts the security analysis in the view model's scope unless runningFlag is already
 * true. Selection lives in each section's selectedIds, and getSections gives the fixed weak,
 * reused, old order that every loop here follows.
 */
package com.welvino.passvault.presentation.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.PasswordEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import unnamed.ActivityHealthAuditBinding;
import unnamed.AuditBackCallback;
import unnamed.AuditSection;
import unnamed.Coroutines;
import unnamed.HealthAuditCallback;
import unnamed.ImportExportCoroutineKt;
import unnamed.LiveDataObserver;
import unnamed.PasswordAnalysisViewModel;
import unnamed.SectionHeader;
import unnamed.SectionHeaderCallback;
import unnamed.SelectionButtonListener;

public final class HealthAuditActivity extends AppCompatActivity {


    public ActivityHealthAuditBinding binding;
    public PasswordAnalysisViewModel viewModel;
    public List sections = CollectionsKt.emptyList();
    public AuditSection weakSection;
    public AuditSection reusedSection;
    public AuditSection oldSection;
    public SectionHeader weakHeader;
    public SectionHeader reusedHeader;
    public SectionHeader oldHeader;

    /**
     * Ids read back from saved state in onCreate; they stay null on a fresh start or when a key is
     * absent.
     */
    public long[] pendingWeakSelection;
    public long[] pendingReusedSelection;
    public long[] pendingOldSelection;

    /**
     * The three callbacks are told apart only by their tag: 2 for a selection change, 1 for
     * select-all, 0 for an entry click.
     */
    public final AuditSection createSection(int type) {
        // onCreate calls this with 1 for weak, 2 for reused and 3 for old.
        AuditSection section = new AuditSection(this, type);
        section.onSelectionChange = new HealthAuditCallback(this, (byte) 2);
        section.onSelectAllChange = new HealthAuditCallback(this, (byte) 1);
        section.onEntryClick = new HealthAuditCallback(this, (byte) 0);
        return section;
    }

    public final List getSections() {
        // Built fresh on each call from the current fields. Arrays.asList gives a fixed-size list,
        // so callers can read and iterate it but cannot add or remove items.
        AuditSection[] sections = new AuditSection[] {
                weakSection,
                reusedSection,
                oldSection
        };
        return Arrays.asList(sections);
    }

    public final void clearSelection() {
        for (AuditSection section : (List<AuditSection>) getSections()) {
            section.selectedIds.clear();
            // The select-all callback fires only when the flag really changes from true to false,
            // so a section that was not fully selected sends no notification.
            if (section.selectAllChecked) {
                section.selectAllChecked = false;
                HealthAuditCallback callback = section.onSelectAllChange;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                }
            }
            // Each section refreshes after its ids are cleared, so its rows lose their checked
            // state.
            section.refresh();
        }
        ((LinearLayout) binding.selectionBar).setVisibility(View.GONE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public final void updateSelectionCount() {
        // Sums the ids across all three sections. For example, 2 weak, 1 reused and 0 old give 3,
        // which fills the audit_selected_count format string.
        int count = 0;
        for (AuditSection section : (List<AuditSection>) getSections()) {
            count += section.selectedIds.size();
        }
        ((TextView) binding.tvSelectionCount).setText(getString(R.string.audit_selected_count, new Object[]{count}));
    }

    public final void toggleSection(int type) {
        Pair pair;
        // Type 0 picks the weak pair and 1 the reused pair; any other value, such as 2, falls
        // through to the old pair. This numbering starts at 0, unlike the 1 to 3 passed to
        // createSection.
        switch (type) {
            case 0:
                pair = new Pair(weakHeader, weakSection);
                break;
            case 1:
                pair = new Pair(reusedHeader, reusedSection);
                break;
            default:
                pair = new Pair(oldHeader, oldSection);
                break;
        }
        SectionHeader header = (SectionHeader) pair.getFirst();
        AuditSection section = (AuditSection) pair.getSecond();
        // newCollapsed is the inverse of the current state, so each call flips the section. For
        // example, an expanded section (collapsed false) becomes collapsed, loses its selection
        // and shows no entries; a second call brings its entries back.
        boolean newCollapsed = !section.collapsed;
        if (section.collapsed != newCollapsed) {
            section.collapsed = newCollapsed;
            // Collapsing a section drops its selection
            if (newCollapsed) {
                section.selectedIds.clear();
                if (section.selectAllChecked) {
                    section.selectAllChecked = false;
                    HealthAuditCallback callback = section.onSelectAllChange;
                    if (callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }
                }
                section.refresh();
            }
            // A collapsed section keeps its entries list but displays an empty one; expanding
            // restores the full entries list.
            section.visibleEntries = newCollapsed ? CollectionsKt.emptyList() : section.entries;
            section.refresh();
        }
        // The header's own flag is checked separately and set to match the section, so both end up
        // with the same collapsed state.
        if (header.collapsed != newCollapsed) {
            header.collapsed = newCollapsed;
            header.refresh();
        }
    }

    /**
     * Walks each section's full entries in list order and keeps those whose id is in that
     * section's selectedIds, adding sections in weak, reused, old order. An entry listed and
     * selected in two sections is added once for each.
     */
    public final ArrayList getSelectedEntries() {
        Iterable sections = getSections();
        ArrayList result = new ArrayList();
        for (AuditSection section : (Iterable<AuditSection>) sections) {
            Iterable entries = section.entries;
            ArrayList selected = new ArrayList();
            for (Object entry : entries) {
                if (section.selectedIds.contains(((PasswordEntry) entry).getId())) {
                    selected.add(entry);
                }
            }
            result.addAll(selected);
        }
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_health_audit, null, false);
        ActivityHealthAuditBinding auditBinding = null;
        // missingId is set before each lookup, so the exception names the first view not found.
        // app_bar is only checked for presence and is not kept in the binding.
        int missingId = R.id.app_bar;
        if ((AppBarLayout) ViewBindings.findChildViewById(root, R.id.app_bar) != null) {
            missingId = R.id.btnDeletePermanently;
            MaterialButton btnDeletePermanently = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnDeletePermanently);
            if (btnDeletePermanently != null) {
                missingId = R.id.btnMoveToTrash;
                MaterialButton btnMoveToTrash = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnMoveToTrash);
                if (btnMoveToTrash != null) {
                    missingId = R.id.btnSelectAll;
                    MaterialButton btnSelectAll = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnSelectAll);
                    if (btnSelectAll != null) {
                        missingId = R.id.progressIndicator;
                        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(root,
                                R.id.progressIndicator);
                        if (progressIndicator != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.selectionBar;
                                LinearLayout selectionBar = (LinearLayout) ViewBindings.findChildViewById(root, R.id.selectionBar);
                                if (selectionBar != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                                    if (toolbar != null) {
                                        missingId = R.id.tvSelectionCount;
                                        TextView tvSelectionCount = (TextView) ViewBindings.findChildViewById(root,
                                                R.id.tvSelectionCount);
                                        if (tvSelectionCount != null) {
                                            auditBinding = new ActivityHealthAuditBinding((ConstraintLayout) root,
                                                    btnDeletePermanently, btnMoveToTrash, btnSelectAll, progressIndicator,
                                                    recyclerView, selectionBar, toolbar, tvSelectionCount);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (auditBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        this.binding = auditBinding;
        setContentView(root);
        // Saved ids are only stored in the pending fields here; the sections themselves are
        // created further down.
        if (savedInstanceState != null) {
            pendingWeakSelection = savedInstanceState.getLongArray("KEY_WEAK_SELECTED");
            pendingReusedSelection = savedInstanceState.getLongArray("KEY_REUSED_SELECTED");
            pendingOldSelection = savedInstanceState.getLongArray("KEY_OLD_SELECTED");
        }
        ActivityHealthAuditBinding activityBinding = binding;
        setSupportActionBar((MaterialToolbar) activityBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        viewModel = new ViewModelProvider(this).get(PasswordAnalysisViewModel.class);

        // Header colours follow severity: the very-weak colour for the weak group, the weak colour
        // for the reused group and the fair colour for the old group.
        int strengthVeryWeakColor = getColor(R.color.strength_very_weak);
        int strengthWeakColor = getColor(R.color.strength_weak);
        int strengthMediumColor = getColor(R.color.strength_fair);

        weakSection = createSection(1);
        weakHeader = new SectionHeader(getString(R.string.audit_header_weak), strengthVeryWeakColor,
                new SectionHeaderCallback(this, (byte) 0), null);

        reusedSection = createSection(2);
        // Only the reused header gets a second callback; the weak and old headers pass null.
        reusedHeader = new SectionHeader(getString(R.string.audit_header_reused), strengthWeakColor,
                new SectionHeaderCallback(this, (byte) 1),
                new SectionHeaderCallback(this, (byte) 2));

        oldSection = createSection(3);
        oldHeader = new SectionHeader(getString(R.string.audit_header_old), strengthMediumColor,
                new SectionHeaderCallback(this, (byte) 3), null);

        // The DEFAULT config keeps each child adapter's view types separate and does not share
        // stable ids. The array order sets the on-screen order: each header comes just before its
        // section.
        ConcatAdapter.Config config = ConcatAdapter.Config.DEFAULT;
        SectionHeader whHeader = weakHeader;
        AuditSection wSection = weakSection;
        SectionHeader rHeader = reusedHeader;
        AuditSection rSection = reusedSection;
        SectionHeader oHeader = oldHeader;
        AuditSection oSection = oldSection;

        ConcatAdapter adapter = new ConcatAdapter(config, new RecyclerView.Adapter[] {
                whHeader, wSection, rHeader, rSection, oHeader, oSection
        });

        ActivityHealthAuditBinding actBinding1 = binding;
        RecyclerView recyclerView = actBinding1.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ActivityHealthAuditBinding actBinding2 = binding;
        actBinding2.recyclerView.setAdapter(adapter);

        ActivityHealthAuditBinding actBinding3 = binding;
        actBinding3.btnSelectAll.setOnClickListener(new SelectionButtonListener(this, (byte) 0));

        ActivityHealthAuditBinding actBinding4 = binding;
        actBinding4.btnMoveToTrash.setOnClickListener(new SelectionButtonListener(this, (byte) 1));

        ActivityHealthAuditBinding actBinding5 = binding;
        actBinding5.btnDeletePermanently.setOnClickListener(new SelectionButtonListener(this, (byte) 2));

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new AuditBackCallback(this, (byte) 1));

        // Both observers follow this activity's lifecycle and receive the latest value, if any,
        // once they become active.
        viewModel.isLoading.observe(this, new LiveDataObserver(new HealthAuditCallback(this, (byte) 3), (byte) 2));

        viewModel.analysisResult.observe(this, new LiveDataObserver(new HealthAuditCallback(this, (byte) 4), (byte) 2));

        MutableLiveData runningFlag = viewModel.runningFlag;
        Object currentFlag = runningFlag.getValue();
        Boolean target = Boolean.TRUE;

        // Start the audit only when it is not already running
        if (!Objects.equals(currentFlag, target)) {
            runningFlag.setValue(target);
            Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, (scope, cont) -> ImportExportCoroutineKt.runSecurityAnalysis(viewModel, cont));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each section's selected ids are stored under their own key as a long array; onCreate
        // reads them back into the pending fields.
        long[] weakArray = CollectionsKt.toLongArray(weakSection.selectedIds);
        outState.putLongArray("KEY_WEAK_SELECTED", weakArray);

        long[] reusedArray = CollectionsKt.toLongArray(reusedSection.selectedIds);
        outState.putLongArray("KEY_REUSED_SELECTED", reusedArray);

        long[] oldArray = CollectionsKt.toLongArray(oldSection.selectedIds);
        outState.putLongArray("KEY_OLD_SELECTED", oldArray);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        List sections = getSections();
        // Only select-all is checked here. If any section has it ticked, up clears every selection
        // and stays on this screen; entries ticked one by one without select-all do not stop the
        // navigation.
        if (!sections.isEmpty()) {
            for (AuditSection section : (Iterable<AuditSection>) sections) {
                if (section.selectAllChecked) {
                    clearSelection();
                    return true;
                }
            }
        }
        // Otherwise up goes through the back dispatcher, so the callbacks registered there,
        // including the one added in onCreate, get it as a back press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
