/*
 * Turns six list-screen events into view updates, picking the event by the kind byte fixed at
 * construction. invoke casts its argument to the type that event expects and returns Unit, so
 * Kotlin callers can treat it as a function returning Unit. Kind 1 rebuilds the category chips and
 * then runs kind 5 itself on the view model's current counts, so counts that arrived before the
 * chips are still shown. Kinds 1 and 5 share the chip group and pick chips by their tag: the
 * category name, or null for the leading All chip.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.welvino.passvault.R;
import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.main.MainActivity;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

/**
 * The vault list's callbacks. 0: a tapped entry, opened, or toggled while selecting. 1: the
 * categories, one chip each after an "All" chip. 2: selection mode on or off. 3: the selection
 * count. 4: the auto-backup prompt completed. 5: the category counts, written onto the chips.
 */
public final class MainActivityCallback implements Callbacks {
    public final MainActivity activity;
    public final byte kind;

    public MainActivityCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        MainActivity activity = this.activity;
        // Any kind outside 0 to 4 falls to the default branch, which expects a list of
        // CategoryCount.
        switch (kind) {
            case 0: {
                PasswordEntry entry = (PasswordEntry) value;
                // While selecting, a tap only toggles the entry's id in the adapter. Otherwise the
                // whole entry travels in the intent under "extra_entry".
                if (activity.adapter.selectionActive) {
                    activity.adapter.toggle(entry.getId());
                } else {
                    activity.startActivity(new Intent(activity, ViewEntryActivity.class).putExtra("extra_entry", entry));
                }
                break;
            }
            case 1: {
                ChipGroup group = activity.binding.chipGroupCategories;
                // Old chips are removed first, so repeated category updates never stack duplicate
                // chips.
                group.removeAllViews();
                Object selected = activity.viewModel.selectedCategory.getValue();
                // a selected category that is gone (deleted) gives way to All
                if (selected != null && ((List<Category>) value).stream().noneMatch(c -> c.getName().equals(selected))) {
                    activity.viewModel.selectedCategory.setValue(null);
                }
                // Index -1 makes the All chip with a null tag, so three categories give four chips
                // with All first. Kind 5 relies on All being child 0.
                for (int i = -1; i < ((List) value).size(); i++) {
                    String name = i < 0 ? null : ((Category) ((List) value).get(i)).getName();
                    Chip chip = new Chip(activity);
                    chip.setCheckable(true);
                    chip.setTag(name);
                    chip.setText(name != null ? name : activity.getString(R.string.main_all));
                    // Objects.equals lets a null tag match a null selection, which checks All.
                    chip.setChecked(Objects.equals(name, activity.viewModel.selectedCategory.getValue()));
                    // Tapping a chip sets the selection to its tag, so tapping All selects null.
                    chip.setOnClickListener(v -> activity.viewModel.selectedCategory.setValue(v.getTag()));
                    group.addView(chip);
                }
                Object counts = activity.viewModel.visibleCategoryCounts.getValue();
                if (counts != null) {
                    new MainActivityCallback(activity, (byte) 5).invoke(counts);
                }
                break;
            }
            case 2: {
                boolean active = (Boolean) value;
                activity.binding.selectionBar.setVisibility(active ? View.VISIBLE : View.GONE);
                if (active) {
                    activity.binding.fabAdd.hide();
                } else {
                    activity.binding.fabAdd.show();
                }
                // The options menu is rebuilt so its items can follow the new selection mode.
                activity.invalidateOptionsMenu();
                break;
            }
            case 3:
                activity.binding.tvSelectionCount.setText(activity.getString(R.string.main_selected_count, (Integer) value));
                break;
            case 4:
                // the prompt has already turned auto backups on and scheduled them
                break;
            default: {
                ChipGroup group = activity.binding.chipGroupCategories;
                for (Object row : (List) value) {
                    CategoryCount count = (CategoryCount) row;
                    View chip = group.findViewWithTag(count.name);
                    // A null name stands for All, and kind 1 always places the All chip at index
                    // 0.
                    if (count.name == null) {
                        chip = group.getChildCount() > 0 ? group.getChildAt(0) : null;
                    }
                    // A count whose category has no chip is skipped. Example: ("Work", 3) fills
                    // main_chip_count with "Work" and 3.
                    if (chip != null) {
                        String name = count.name != null ? count.name : activity.getString(R.string.main_all);
                        ((Chip) chip).setText(activity.getString(R.string.main_chip_count, name, count.count));
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
