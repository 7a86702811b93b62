/*
 * Forwards every search text change into the main screen's view model query, turning a null into
 * an empty string.
 */
package unnamed

import androidx.appcompat.widget.SearchView
import com.welvino.passvault.presentation.main.MainActivity

class DelegatingHandler : SearchView.OnQueryTextListener {

    var target: Any? = null
    constructor()

    constructor(o: Any) {
        this.target = o
    }

    /**
     * The target must be a MainActivity before any typing, or this cast throws.
     */
    override fun onQueryTextChange(s: String?): Boolean {
        (target as MainActivity).viewModel.searchQuery.value = s ?: ""
        return true
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        return false
    }

}
