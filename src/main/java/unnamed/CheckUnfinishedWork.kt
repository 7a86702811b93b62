/*
 * Logs why checking for unfinished work failed, waits longer the more attempts have been made,
 * then returns true.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CheckUnfinishedWork(
	arity: Int,
	completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), RetryPredicate {
	var started = false
	var cause: Throwable? = null
	var attempt = 0L
	
	override fun invokeSuspend(o: Any?): Any? {
		when(started) {
			false -> {
				ResultChecks.throwOnFailure(o)
				val cause = cause
				// Attempt 2 waits 60000 ms unless MAX_DELAY_MILLIS is smaller; attempt 0 does not
				// wait.
				val runAttemptCount = attempt
				WorkLogger.get().logError(UnfinishedWorkCheck.TAG, "Cannot check for unfinished work", cause)
				// Waits longer with every attempt, up to a fixed maximum
				val now = Math.min(runAttemptCount * 30000L, UnfinishedWorkCheck.MAX_DELAY_MILLIS)
				// Set before delaying so that resuming after the delay takes the true branch and
				// does not log again.
				started = true
				val wait = Delays.delay(now, this)
				if (wait === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
			}
			
			true -> ResultChecks.throwOnFailure(o)
			else -> {
				Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
				return null
			}
		}
		return true
	}
}
