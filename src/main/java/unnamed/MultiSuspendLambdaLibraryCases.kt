/*
 * Runs the body chosen by mode on one SuspendLambda type, and each body makes a single suspending
 * call on the values held in argument and captured. create builds a new MultiSuspendLambda that
 * carries captured and, for some modes, takes the incoming value as argument. invoke casts the
 * value for the mode, builds that copy and starts it with Unit. invokeSuspend is re-entered with
 * the resumed result whenever the call returns COROUTINE_SUSPENDED, and started tells that resumed
 * pass not to repeat setup such as registering a listener.
 */
package unnamed

import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * One class serves fourteen bodies picked by mode 0 to 13. create, invoke and invokeSuspend must
 * branch on mode the same way, and any mode above 12 runs the last body.
 */
class MultiSuspendLambdaLibraryCases : SuspendLambda, SuspendFunction2 {
	/**
	 * False until the first step starts its suspending call. A resume then finds it true and only
	 * rethrows a failure.
	 */
	var started = false

	constructor(argument: Any?, captured: Any?, completion: Continuation<Any?>?, mode: Byte) : super(2, completion) {
	}

	
	/**
	 * Used by modes 0, 1, 2, 9, 11 and 13, where create sets argument from the value it receives.
	 */
	constructor(captured: Any?, completion: Continuation<Any?>?, mode: Byte) : super(2, completion) {
		this.mode = mode
		this.captured = captured
	}
	
	/**
	 * Always returns a new instance with started false, so each invoke runs from the first step
	 * and this one is left unchanged.
	 */
	override fun create(value: Any?, completion: Continuation<*>) =
		when(mode.toInt()) {
			0 -> MultiSuspendLambda(captured as TrackerConstraint, completion as Continuation<Any?>, 0.toByte()).apply { argument = value }
			1 -> MultiSuspendLambda(captured as ProducerSource, completion as Continuation<Any?>, 1.toByte()).apply { argument = value }
			2 -> MultiSuspendLambda(captured as FlowWrapper, completion as Continuation<Any?>, 2.toByte()).apply { argument = value }
			// Modes 3 to 8, 10 and 12 ignore value and carry this instance's argument and captured
			// into the copy.
			3 -> MultiSuspendLambda(argument as CollectableFlow, captured as ChannelCollector, completion as Continuation<Any?>, 3.toByte())
			4 -> MultiSuspendLambda(argument as SuspendFunction2, captured as ChannelScope, completion as Continuation<Any?>, 4.toByte())
			5 -> MultiSuspendLambda(argument as SuspendFunction2, captured as ValueHolder, completion as Continuation<Any?>, 5.toByte())
			6 -> MultiSuspendLambda(argument as ValueCollector, captured as ArrayList<*>, completion as Continuation<Any?>, 6.toByte())
			7 -> MultiSuspendLambda(argument as TimeoutSource, captured as StateProducer, completion as Continuation<Any?>, 7.toByte())
			8 -> MultiSuspendLambda(argument as SuspendFunction2, captured as CollectArgument, completion as Continuation<Any?>, 8.toByte())
			9 -> MultiSuspendLambda(captured as Callbacks, completion as Continuation<Any?>, 9.toByte()).apply { argument = value }
			10 -> MultiSuspendLambda(argument as TrashViewModel, captured as PasswordEntry, completion as Continuation<Any?>, 10.toByte())
			11 -> MultiSuspendLambda(captured as FlowCollectorHolder, completion as Continuation<Any?>, 11.toByte()).apply { argument = value }
			12 -> MultiSuspendLambda(argument as FlowCollectorHolder, captured as Releasable, completion as Continuation<Any?>, 12.toByte())
			else -> MultiSuspendLambda(captured as ValueCollector, completion as Continuation<Any?>, 13.toByte()).apply { argument = value }
		}
	
	/**
	 * Runs a new instance with Unit as the incoming result. The cast on value still checks its
	 * type even in modes where create ignores it.
	 */
	override fun invoke(value: Any?, completion: Any?): Any? {
		val a = Unit
		// The branches differ only in the cast on value: StateProducer for 0 and 1, ValueCollector
		// for 2, EmissionTarget for 11, TaskScope for the rest up to 12, and no cast above that.
		return when(mode.toInt()) {
			0 -> (create (value as StateProducer, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			1 -> (create (value as StateProducer, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			2 -> (create (value as ValueCollector, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			3 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			4 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			5 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			6 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			7 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			8 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			9 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			10 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			11 -> (create (value as EmissionTarget, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			12 -> (create (value as TaskScope, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
			else -> (create (value, completion as Continuation<*>) as MultiSuspendLambda).invokeSuspend(a)
		}
	}
	
	override fun invokeSuspend(o: Any?): Any? {
		// result starts as the suspended marker and is then overwritten by the call's return
		// value, the resumed value or Unit.
		var result: Any?
		when(mode.toInt()) {
			0 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						val yieldScope = argument as StateProducer
						val timer = captured as TrackerConstraint
						// The same listener object goes into the set and into ListenerRemoval, so
						// the removal finds exactly the entry added here.
						val id = TrackerListener(timer, yieldScope)
						// The tracker's lock guards both its listeners and its currentState in the
						// block below.
						val tracker = timer.tracker
						// Adding a listener and the first-listener check share one lock, so two
						// collectors cannot both start tracking.
						synchronized(tracker.lock) {
							// A listener that is already present is not offered anything again.
							if (tracker.listeners.add(id)) {
								// The first listener starts the tracker
								if (tracker.listeners.size == 1) {
									// The state is read before startTracking, so the first
									// listener's offer below already has a value.
									tracker.currentState = tracker.readState()
									WorkLogger.get()
									Objects.toString(tracker.currentState)
									tracker.startTracking()
								}
								// Each new listener gets the current state at once instead of
								// waiting for the next change.
								val state = if (timer.isConstrained(tracker.currentState))
									// For example, when isConstrained reports true the listener is
									// offered ConstraintUnmet with the constraint's stopReason;
									// otherwise it is offered ConstraintMet.
									ConstraintUnmet(timer.stopReason()) else ConstraintMet.INSTANCE
								yieldScope.offer(state)
							}
						}
						// Set before suspending, so resuming does not register the listener a
						// second time.
						started = true
						// Suspends until the producer closes, then removes this listener.
						result = ProducerUtils.awaitClose(yieldScope, ListenerRemoval(captured as TrackerConstraint, id, 0.toByte()), this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				result = Unit
			}
			
			1 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						// The producer from create is handed to produceInto, and whatever that
						// returns is discarded in favour of Unit.
						val yieldScope = argument as StateProducer
						started = true
						// Suspends until the source has finished producing into the scope.
						result = (captured as ProducerSource).produceInto(yieldScope, this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				result = Unit
			}
			
			2 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						started = true
						// The wrapper's inner flow is collected into the collector given to
						// create, and its completion value is discarded in favour of Unit.
						result = ((captured as FlowWrapper).flow as CollectableFlow).collect(argument as ValueCollector,
							this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				result = Unit
			}
			
			3 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						started = true
						// The roles are reversed from mode 2: here the flow is argument and the
						// collector is captured.
						result = (argument as CollectableFlow).collect(captured as ChannelCollector,
							this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				result = Unit
			}
			
			// These modes complete with the invoked function's own result, including the suspended
			// marker, not with Unit.
			4, 5, 8 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						started = true
						// The function gets the chosen value and this continuation; on a resume
						// the resumed value itself is returned, e.g. a resumed 42 ends the branch
						// with 42.
						result = (argument as SuspendFunction2).invoke(when (mode.toInt()) {
							// Mode 5 passes the held value, read when the step starts, not the
							// holder itself.
							5 -> (captured as ValueHolder).value
							// Modes 4 and 8 pass captured itself.
							4 -> captured as ChannelScope
							else -> captured as CollectArgument
						}, this)
						if (result === COROUTINE_SUSPENDED) result =
							COROUTINE_SUSPENDED
					}
					
					true -> {
						ResultChecks.throwOnFailure(o)
						result = o
					}
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						result = null
					}
				}
			}
			
			6 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						started = true
						// The whole captured list is emitted as one item, not element by element.
						result = (argument as ValueCollector).emit(captured as ArrayList<*>,
							this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					// A resume only rethrows a failure; emit's eventual value is not kept.
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				result = Unit
			}
			
			7 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						started = true
						// The state is offered only after a full second. If the delay fails, the
						// resume throws and nothing is offered.
						result = Delays.delay(1000L,
							this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				// This is reached on both passes once the delay is over, so the unmet state is
				// offered whatever the tracker reports.
				WorkLogger.get()
				(captured as StateProducer).offer(ConstraintUnmet(7))
				result = Unit
			}
			
			9 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						val coroutineContext = argument as TaskScope
						// Runs only inside a transaction. Without the element the call fails
						// instead of executing.
						if (coroutineContext.context().get(TransactionElement.KEY) != null) {
							// started is set only when the transaction check passes, so a failed
							// check leaves this instance unstarted.
							started = true
							// Inside a transaction the callbacks run with this continuation, and
							// their value, direct or resumed, becomes the branch result.
							result = (captured as Callbacks).execute(this)
							if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
						} else {
							Preconditions.fail("Expected a TransactionElement in the " +
									"CoroutineContext but none was found.")
							result = null
						}
					}
					
					true -> {
						ResultChecks.throwOnFailure(o)
						result = o
					}
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						result = null
					}
				}
			}
			
			
			11 -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						val target = argument as EmissionTarget
						started = true
						// The holder emits into the target given to create, and a resumed value
						// becomes the result instead of Unit.
						result = (captured as FlowCollectorHolder)
							.emitTo(target, this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> {
						ResultChecks.throwOnFailure(o)
						result = o
					}
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						result = null
					}
				}
			}
			
			12 -> {
				// Released on every exit: a throw from awaitSet, a failed resume, a non-Set
				// result, or success.
				val resource = captured as Releasable
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						// The cast and awaitSet sit inside the try, so a ClassCastException on
						// argument also releases the resource.
						try {
							val holder = argument as FlowCollectorHolder
							started = true
							result = holder.awaitSet(this)
							if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
						} catch (e: Throwable) {
							resource.release()
							throw e
						}
					}
					
					true -> {
						try {
							ResultChecks.throwOnFailure(o)
						} catch (e: Throwable) {
							resource.release()
							throw e
						}
						result = o
					}
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				try {
					// Only checks that the result is a Set; the set itself is not used.
					result as Set<*>
				} catch (e: Throwable) {
					resource.release()
					throw e
				}
				// On the success path the resource is released once, after the Set check and
				// before the Unit result.
				resource.release()
				result = Unit
			}
			
			else -> {
				result = COROUTINE_SUSPENDED
				when(started) {
					false -> {
						ResultChecks.throwOnFailure(o)
						// The value given to create is the item emitted.
						val yieldScope = argument
						started = true
						// The item is emitted to the captured collector, and emit's value is
						// discarded in favour of Unit.
						result = (captured as ValueCollector).emit(yieldScope,
							this)
						if(result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					
					true -> ResultChecks.throwOnFailure(o)
					else -> {
						Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
						return null
					}
				}
				result = Unit
			}
		}
		// Modes 4, 5, 8, 9 and 11 return their call's value or the resumed one, and every other
		// mode returns Unit here.
		return result
	}
}
