/*
 * Declares a single test that accepts or rejects a given View.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {

    boolean accept(View testView);

}
