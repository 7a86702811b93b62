/*
 * Callback that receives a single string result through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(String s);
}
