/*
 * Holds one fragment object, set once by the constructor and never reassigned.
 */
package unnamed;

public final class FragmentHolder {

    public final androidx.fragment.app.d fragment;

    public FragmentHolder(androidx.fragment.app.d fragment) {
        this.fragment = fragment;
    }

}
