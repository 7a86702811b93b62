/*
 * Single-method callback that receives an int and a boolean when a state changes.
 */
package unnamed;

public interface FlagCallback {
    void onStateChanged(int i, boolean z);
}
