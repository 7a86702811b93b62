package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.presentation.addedit.AddEditActivity;
import com.welvino.passvault.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 0 opens the add screen, kind 1 selects every entry, and any other kind deletes the selected
 * entries.
 */
public final class MainClickListener implements View.OnClickListener {
    public final byte kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        final MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0: {
                mainActivity.startActivity(new Intent(mainActivity, AddEditActivity.class));
                break;
            }
            case 1: {
                // select every entry
                final NoteAdapter adapter = mainActivity.adapter;
                final Set selectedIds = adapter.selectedIds;
                final Iterable entries = adapter.items;
                final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Object entry : entries) {
                    list.add(Long.valueOf(((PasswordEntry) entry).getId()));
                }
                // Adding to a set means ids that are already selected are not counted twice. The
                // callback then gets the set's new size.
                selectedIds.addAll(list);
                final Function1 countCallback = adapter.onCountChanged;
                if (countCallback != null) {
                    countCallback.invoke(selectedIds.size());
                }
                adapter.refreshSelection();
                break;
            }
            default: {
                // delete the selected entries and leave selection mode
                final NoteAdapter adapter = mainActivity.adapter;
                final Iterable entries = adapter.items;
                final ArrayList selected = new ArrayList();
                for (Object entry : entries) {
                    // The primitive id is boxed to Long for contains, matching the boxed ids added
                    // on select-all.
                    if (adapter.selectedIds.contains(((PasswordEntry) entry).getId())) {
                        selected.add(entry);
                    }
                }
                // With nothing selected, no delete is launched and the selection and mode stay as
                // they were.
                if (!selected.isEmpty()) {
                    final PasswordListViewModel viewModel = mainActivity.viewModel;
                    final ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
                    for (Object entry : selected) {
                        ids.add(Long.valueOf(((PasswordEntry) entry).getId()));
                    }
                    viewModel.getClass();
                    final CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                    final CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    // The delete runs asynchronously in the view model's scope. Selection is
                    // cleared at once without waiting for it to finish.
                    Coroutines.launch(scope, dispatcher, new BatchDeleteCoroutine(ids, viewModel, (byte) 2));
                    adapter.selectedIds.clear();
                    // The mode callback fires only on a real change from selection mode to normal
                    // mode.
                    if (adapter.selectionActive) {
                        adapter.selectionActive = false;
                        final Function1 modeCallback = adapter.onSelectionChanged;
                        if (modeCallback != null) {
                            modeCallback.invoke(Boolean.FALSE);
                        }
                    }
                    adapter.refreshSelection();
                }
                break;
            }
        }
    }
}
