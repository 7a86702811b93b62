/*
 * Switches to the given coroutine context and runs TransactionCallable there with the database,
 * both flags and the callbacks, returning its result.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun databaseTaskCoroutine(
    context: CoroutineContext,
    database: CollectorSource,
    force: Boolean,
    transactional: Boolean,
    block: Callbacks
): Any? = withContext(context) { TransactionCallable(database, force, transactional, block).invoke(this) }
