/*
 * Runs a TableLockBlock for the given tables on a connection taken from the pool through
 * useConnection.
 */
package unnamed

suspend inline fun tableLockCoroutine(
    database: CollectorSource, write: Boolean, table: Array<String>
) {
    database.connectionManager.connectionPool.useConnection(false, TableLockBlock(database, write, table))
}
