/*
 * Neither method takes or returns anything, so the host reports outcomes itself.
 */
package unnamed;

/**
 * Export and print of the whole vault, offered by the settings screen and done by its host.
 */
public interface VaultActions {
    void export();

    void print();
}
