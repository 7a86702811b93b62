/*
 * Fragment violation that hands its fragment and message unchanged to FragmentViolation.
 */
package unnamed;

public final class FragmentTarget extends FragmentViolation {
    public FragmentTarget(androidx.fragment.app.Fragment fragment, String message) {
        super(fragment, message);
    }
}
