package unnamed;

import kotlin.Unit;

/**
 * Runs when one of the list's sources changes. Kinds 0 to 3 (entries, category, search text, sort
 * order) filter the list again; kinds 4 and 5 (entries, categories) count the categories again.
 */
public final class FilterTrigger implements Callbacks {
    public final PasswordListViewModel viewModel;
    public final byte kind;

    public FilterTrigger(PasswordListViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind <= 3) {
            viewModel.applyFilters();
        } else {
            viewModel.updateCategoryCounts();
        }
        return Unit.INSTANCE;
    }
}
