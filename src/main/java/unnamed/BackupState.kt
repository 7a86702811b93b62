/*
 * Backup screen states; Idle is the only state defined.
 */
package unnamed

sealed class BackupState {
    object Idle : BackupState()
}
