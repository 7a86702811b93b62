/*
 * Yields a view and then its direct children, one level deep only, into a sequence.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

suspend inline fun SequenceScope<View>.viewChildrenCoroutine(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.children)
    }
}
