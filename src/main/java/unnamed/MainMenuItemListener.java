/*
 * Lets the search action item expand, and when it collapses sets the view model's searchQuery to
 * an empty string. Both callbacks return true, so expanding and collapsing always go ahead.
 */
package unnamed;

import android.view.MenuItem;

import com.welvino.passvault.presentation.main.MainActivity;

/**
 * The search item of the vault list: closing the search shows every entry again.
 */
public final class MainMenuItemListener implements MenuItem.OnActionExpandListener {
    public final MainActivity activity;

    public MainMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        activity.viewModel.searchQuery.setValue("");
        return true;
    }
}
