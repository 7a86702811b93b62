/*
 * Passes focus changes to the SearchView's S listener when one is set, giving the SearchView
 * itself, not the view whose focus changed, as the source.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (searchView.S != null) searchView.S.onFocusChange(this.searchView, hasFocus);
    }
}
