/*
 * Runs several suspend bodies on one SuspendLambda type, chosen by label. create makes a fresh
 * MultiStepContinuation carrying the same label and parameters, and invoke runs that copy from its
 * first step with Unit as the incoming result. Whenever a body's suspending call returns
 * COROUTINE_SUSPENDED, invokeSuspend is called again with the resumed result. A body saves what it
 * needs after resuming in scope before it suspends, such as the table set, the lifecycle
 * controller, the ref or the deferred, because scope, param1, param2 and started are all the state
 * carried between passes.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

/**
 * Labels 0, 1, 3 to 7 and 9 of MultiStepContinuation, moved out of the app class with the
 * SuspendLambda plumbing they ran on: ChannelFlow.collect (0), WorkManager launchFuture (1), Room
 * InvalidationTracker notify (3), NetworkRequestConstraintController.track (4), lifecycle
 * whenStateAtLeast (5), ref.element = block() (6), CompletableDeferred.completeWith (7) and
 * WorkConstraintsTracker.listen (9). No app code creates them. The build leaves this file out, like
 * the other library copies.
 */
class MultiStepContinuationLibraryCases : SuspendLambda, BinaryFunction {

    /**
     * Set just before each first suspending call, so a resumed invocation only checks the result
     * and does not repeat the setup.
     */
    var started: Boolean = false

    constructor(scope: Any?, param1: Any?, param2: Any?, completion: Continuation?, label: Byte) : super(2, completion) {
    }

    /**
     * Copies the label and both parameters and starts with a null scope; create then sets scope
     * from its receiver for the labels that use one.
     */
    constructor(param1: Any?, param2: Any?, completion: Continuation?, label: Byte) : super(2, completion) {
        this.label = label
        this.scope = null
        this.param1 = param1
        this.param2 = param2
    }

    /**
     * Labels 0, 1, 4, 5 and 7 store the new receiver in scope. Labels 2, 8 and 9 keep the scope
     * they already hold, and labels 3 and 6 ignore the receiver.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        when (label.toInt()) {
            0 -> {
                val continuation = MultiStepContinuation(param1, param2, completion, 0.toByte())
                continuation.scope = value
                return continuation
            }
            1 -> {
                val continuation = MultiStepContinuation(param1, param2, completion, 1.toByte())
                continuation.scope = value
                return continuation
            }
            2 -> return MultiStepContinuation(scope, param1, param2, completion, 2.toByte())
            3 -> return MultiStepContinuation(param1, param2, completion, 3.toByte())
            4 -> {
                val continuation = MultiStepContinuation(param1, param2, completion, 4.toByte())
                continuation.scope = value
                return continuation
            }
            5 -> {
                val continuation = MultiStepContinuation(param1, param2, completion, 5.toByte())
                continuation.scope = value
                return continuation
            }
            6 -> return MultiStepContinuation(param1, param2, completion, 6.toByte())
            7 -> {
                val continuation = MultiStepContinuation(param1, param2, completion, 7.toByte())
                continuation.scope = value
                return continuation
            }
            // This branch and the else below both pass the current scope first; any label not
            // matched above, not only 9, becomes a label 9 copy.
            8 -> return MultiStepContinuation(scope, param1, param2, completion, 8.toByte())
            else -> return MultiStepContinuation(scope, param1, param2, completion, 9.toByte())
        }
    }

    /**
     * The cast means a completion that is neither null nor a Continuation fails with
     * ClassCastException before any copy is made.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Each call runs on a fresh copy, so started and the saved state start clear every time.
        return (create(o, o1 as Continuation?) as MultiStepContinuation).invokeSuspend(UnitValue.INSTANCE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        // Every branch has the same two passes. The first checks the incoming result, does its
        // setup, sets started and makes one suspending call, returning COROUTINE_SUSPENDED if that
        // call does. The resumed pass finds started true, rethrows a failed result and finishes
        // the branch.
        when (label.toInt()) {
            0 -> {
                val unitValue = UnitValue.INSTANCE
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // On resume, emitAll has already finished, so only the result is checked.
                if (started) {
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Scope here is the receiver given to create, and it must be a CoroutineScope
                    // on a start.
                    val coroutineScope = scope as CoroutineScope
                    val collector = param1 as FlowCollector
                    // The channel is produced in the collector's scope. Setting started afterwards
                    // keeps a resume from producing a second channel.
                    val channel = (param2 as ProducingFlow).produce(coroutineScope)
                    started = true
                    // A return other than the suspended marker means everything was emitted
                    // without suspending, and the branch ends with Unit at once.
                    val emitted = ChannelFlows.emitAll(collector, channel, true, this)
                    if (emitted === suspended) {
                        return suspended
                    }
                }
                return unitValue
            }
            1 -> {
                val completer = param2 as FutureCompleter
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // started is copied before the block can set it, so both checks below still know
                // whether this pass is a fresh start or a resume.
                val wasStarted = started
                var blockScope: CoroutineScope? = null
                // Before the start, a failed result is thrown outside the try, so the completer is
                // not told. After a resume, it is thrown inside the try and reaches setException.
                if (!wasStarted) {
                    Results.throwOnFailure(result)
                    blockScope = scope as CoroutineScope
                }
                try {
                    val value: Any?
                    if (wasStarted) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        val block = param1 as BinaryFunction
                        started = true
                        // The block receives the receiver scope from create; a value it returns
                        // without suspending goes straight to the completer below.
                        value = block.invoke(blockScope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    // set is reached on both passes: with the block's direct value on a start, and
                    // with the resumed result on a resume.
                    completer.set(value)
                } catch (e: CancellationException) {
                    // Cancel the future without notifying the completer again
                    completer.attemptedSetting = true
                    val future = completer.future
                    // The completer fields are cleared only if the cancel succeeded.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    // Any other failure, whether from the block or from a failed resumed result,
                    // goes to setException, and the branch still returns Unit instead of
                    // rethrowing.
                    completer.setException(e)
                }
                return UnitValue.INSTANCE
            }
            3 -> {
                // Only the table set is saved in scope, so the tracker is read from param2 again
                // on a resume.
                val tracker = param2 as TableInvalidationTracker
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val tables: Set<String>
                if (started) {
                    // The table set was saved into scope before suspending, so the resumed run
                    // uses the same set.
                    tables = scope as Set<String>
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val names = param1 as Array<String>
                    // Duplicate names collapse in the set, for example ["a","a","b"] becomes
                    // {"a","b"}.
                    tables = ArrayUtils.toSet(Arrays.copyOf(names, names.size)) as Set<String>
                    val invalidatedTables = tracker.invalidatedTablesFlow
                    scope = tables
                    started = true
                    // The set is emitted to invalidatedTablesFlow before any observer is told; a
                    // resume skips straight to the registry because the emission has finished.
                    if (invalidatedTables.emit(tables, this) === suspended) {
                        return suspended
                    }
                }
                val registry = tracker.observerRegistry
                val lock: ReentrantLock = registry.lock
                // Observers are copied under the lock and notified from the copy, so the lock is
                // not held while the callbacks run.
                lock.lock()
                val wrappers: List<*>
                try {
                    wrappers = CollectionUtils.toList(registry.observers.values)
                } finally {
                    lock.unlock()
                }
                for (item in wrappers) {
                    val wrapper = item as ObserverWrapper
                    val observer = wrapper.observer
                    // Internal observers are skipped here.
                    if (observer !is InternalObserver) {
                        // Each observer starts with the shared empty set, which only a match below
                        // replaces.
                        var invalidated: Set<*> = EmptySetHolder.INSTANCE
                        val tableNames = wrapper.tableNames
                        val length = tableNames.size
                        // An observer with no table names keeps the empty set and is never called.
                        if (length != 0) {
                            // More than one name builds a fresh set of matches, while a single
                            // name reuses the wrapper's singleTableSet instead of building one.
                            if (length != 1) {
                                // Keep the observer's own spelling of every invalidated table
                                val builder = SetBuilder()
                                // For example, with invalidated {"USERS","LOGS"} and an observer
                                // on ["users","items"], the observer receives {"users"}.
                                for (table in tables) {
                                    for (tableName in tableNames) {
                                        // The inner break stops at the first of the observer's
                                        // names that matches a table, so each invalidated table
                                        // adds at most one name.
                                        if (StringUtils.equalsIgnoreCase(tableName, table)) {
                                            builder.add(tableName)
                                            break
                                        }
                                    }
                                }
                                invalidated = RuntimeUtils.buildSet(builder)
                            } else if (!tables.isEmpty()) {
                                val iterator = tables.iterator()
                                while (iterator.hasNext()) {
                                    if (StringUtils.equalsIgnoreCase(iterator.next(), tableNames[0])) {
                                        invalidated = wrapper.singleTableSet
                                        break
                                    }
                                }
                            }
                        }
                        // Observers whose tables were not touched get no callback.
                        if (!invalidated.isEmpty()) {
                            wrapper.observer.onInvalidated(invalidated)
                        }
                    }
                }
                return UnitValue.INSTANCE
            }
            4 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val producer = scope as ProducerScope
                    val request: NetworkRequest? = (param1 as WorkConstraints).getRequiredNetworkRequest()
                    // With no network requirement, the channel closes at once and the flow ends
                    // without emitting.
                    if (request == null) {
                        producer.channel.close(null, false)
                        return UnitValue.INSTANCE
                    }
                    // The task is launched in the producer's scope, so it is cancelled with the
                    // producer; the StateCallback gets both the job and the producer.
                    val job = Coroutines.launch(producer, null, 0, SuspendTask(param2 as NetworkConstraintTracker, producer, null, 7.toByte()), 3)
                    val callback = StateCallback(job, producer, 13.toByte())
                    val unregister: Any
                    // From API 30, every request shares one default-network callback. It is
                    // registered only when the first request is added.
                    if (Build.VERSION.SDK_INT >= 30) {
                        // SharedNetworkCallback.INSTANCE is one callback object for all requests,
                        // and requests maps each StateCallback to its NetworkRequest.
                        val sharedCallback = SharedNetworkCallback.INSTANCE
                        val connectivityManager: ConnectivityManager = (param2 as NetworkConstraintTracker).connectivityManager
                        // Adding the request, checking for the first one and filling the
                        // capabilities cache all happen under SharedNetworkCallback.LOCK, so two
                        // trackers starting together register the shared callback only once.
                        synchronized(SharedNetworkCallback.LOCK) {
                            val requests = SharedNetworkCallback.requests
                            val wasEmpty = requests.isEmpty()
                            requests.put(callback, request)
                            if (wasEmpty) {
                                Logger.get()
                                connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                            }
                            Logger.get()
                            val capabilities: NetworkCapabilities?
                            if (SharedNetworkCallback.capabilitiesCached) {
                                capabilities = SharedNetworkCallback.capabilities
                            } else {
                                capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                                SharedNetworkCallback.capabilities = capabilities
                                SharedNetworkCallback.capabilitiesCached = true
                            }
                            // Each new callback gets a state from the current capabilities at
                            // once, rather than waiting for the next network change.
                            callback.onState(if (request.canBeSatisfiedBy(capabilities)) ConstraintsMet.INSTANCE else ConstraintsNotMet(7))
                        }
                        // On this path the unregister action holds the callback and the manager,
                        // and CloseAction runs it later.
                        unregister = CallbackAction(callback, connectivityManager, 5.toByte())
                    } else {
                        val connectivityManager: ConnectivityManager = (param2 as NetworkConstraintTracker).connectivityManager
                        val networkCallback = NetworkCallbackAdapter(callback)
                        // Records whether registration succeeded, so the unregistrar can tell
                        // whether there is anything to remove.
                        val registered = BooleanRef()
                        try {
                            Logger.get()
                            // Each request registers its own callback here, and registered becomes
                            // true only if this call returns normally.
                            connectivityManager.registerNetworkCallback(request, networkCallback)
                            registered.element = true
                        } catch (e: RuntimeException) {
                            // Only an exception whose class name ends in TooManyRequestsException
                            // is absorbed. It is reported as constraints not met, and any other
                            // exception propagates.
                            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            Logger.get()
                            callback.onState(ConstraintsNotMet(7))
                        }
                        unregister = NetworkCallbackUnregistrar(registered, connectivityManager, networkCallback)
                    }
                    // awaitClose keeps the producer open until the channel closes, then runs this
                    // action to unregister the callback.
                    val onClose = CloseAction(unregister, 11.toByte())
                    // started is set just before awaitClose and after registration, so a resume
                    // does not register the callback again.
                    started = true
                    if (ChannelUtils.awaitClose(producer, onClose, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            5 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val controller: LifecycleController
                val value: Any?
                if (started) {
                    controller = scope as LifecycleController
                    // finish runs on both success and failure, so the controller never outlives
                    // the block.
                    value = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        controller.finish()
                        throw e
                    }
                } else {
                    Results.throwOnFailure(result)
                    // The controller needs the caller's Job, and it throws without one.
                    val parentJob = (scope as CoroutineScope).getCoroutineContext().get(JobKey.INSTANCE) as Job?
                    if (parentJob == null) {
                        Errors.throwIllegalState("when[State] methods should have a parent job")
                        return null
                    }
                    // The controller is built on this dispatcher's queue and the parent job, and
                    // withContext below runs the block on that same dispatcher.
                    val dispatcher = PausingDispatcher()
                    controller = LifecycleController(param1 as LifecycleHandle, dispatcher.dispatchQueue, parentJob)
                    value = try {
                        val block = param2 as StateBlock
                        // The controller is stored before suspending, so the resumed run can still
                        // call finish.
                        scope = controller
                        started = true
                        // withContext returns the block's value or the suspended marker; if it
                        // throws, the controller is finished before the exception leaves.
                        Coroutines.withContext(dispatcher, block, this)
                    } catch (e: Throwable) {
                        controller.finish()
                        throw e
                    }
                    if (value === suspended) {
                        return suspended
                    }
                }
                // This is reached after a start that did not suspend or after a successful resume,
                // so finish runs before the block's value is returned.
                controller.finish()
                return value
            }
            6 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val value: Any?
                val ref: ObjectRef
                if (started) {
                    ref = scope as ObjectRef
                    Results.throwOnFailure(result)
                    value = result
                } else {
                    Results.throwOnFailure(result)
                    ref = param1 as ObjectRef
                    val supplier = param2 as SuspendSupplier
                    // The ref is kept in scope so the resumed run can store the supplied value
                    // into it.
                    scope = ref
                    started = true
                    // A plain value from get skips suspension and falls through to the store below
                    // in the same pass.
                    value = supplier.get(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The ref receives the value only after the supplier completes.
                ref.element = value
                return UnitValue.INSTANCE
            }
            7 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val value: Any?
                val deferred: JobBase
                if (started) {
                    // For example, a resume that failed with IOException gives ResultFailure of
                    // that exception, and the deferred completes exceptionally.
                    deferred = scope as CompletableDeferredImpl
                    // Failures are not thrown here but turned into a result, so the deferred is
                    // always completed.
                    value = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                } else {
                    Results.throwOnFailure(result)
                    val blockScope = scope as CoroutineScope
                    deferred = param1 as CompletableDeferredImpl
                    val block = param2 as BinaryFunction
                    value = try {
                        // The deferred is stored before the block runs, so a resumed pass
                        // completes the same deferred.
                        scope = deferred
                        started = true
                        // The block gets the receiver scope from create; a throw while starting
                        // becomes a ResultFailure rather than leaving the branch.
                        val blockResult = block.invoke(blockScope, this)
                        if (blockResult === suspended) {
                            return suspended
                        }
                        blockResult
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                }
                // A failed result completes the deferred exceptionally, and any other value
                // completes it normally.
                val failure = ResultValues.exceptionOrNull(value)
                if (failure == null) {
                    deferred.completeWith(value)
                } else {
                    deferred.completeWith(FailedCompletion(failure, false))
                }
                return UnitValue.INSTANCE
            }
            else -> {
                // spec is read from param1 before the started check, while scope holds the
                // WorkConstraintsTracker rather than a saved value.
                val spec = param1 as WorkSpec
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Only controllers that apply to this spec are tracked, so an empty list
                    // combines no flows.
                    val controllers = (scope as WorkConstraintsTracker).controllers as ArrayList<*>
                    // A controller is kept only when hasConstraint is true for this spec; for
                    // example, three controllers with one match leave one entry.
                    val relevant = ArrayList<Any?>()
                    val size = controllers.size
                    var i = 0
                    while (i < size) {
                        val controller = controllers.get(i)
                        i++
                        if ((controller as ConstraintController).hasConstraint(spec)) {
                            relevant.add(controller)
                        }
                    }
                    // relevant is a list, so its own size sets the capacity and the default of 10
                    // is not used.
                    val flows = ArrayList<Any?>(IterableUtils.collectionSizeOrDefault(relevant, 10))
                    val relevantSize = relevant.size
                    var j = 0
                    while (j < relevantSize) {
                        val controller = relevant.get(j)
                        j++
                        flows.add((controller as ConstraintController).track(spec.constraints))
                    }
                    // The flows are copied into an array, which is the form CombinedFlow takes.
                    val flowArray = (CollectionUtils.toList(flows) as List<Flow>).toTypedArray()
                    // distinctUntilChanged passes only changed combined states to the listener.
                    val combined = FlowOperators.distinctUntilChanged(CombinedFlow(flowArray, 1.toByte()))
                    // The listener and the spec go together into the collector that receives each
                    // distinct combined state.
                    val collector = ListenerCollector(param2 as ConstraintsListener, spec, 2.toByte())
                    started = true
                    // A return other than the suspended marker means the combined flow has
                    // finished collecting, and the branch ends with Unit.
                    if (combined.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
