/*
 * Two coroutine bodies, chosen by caseIndex, share one path through create, invoke and
 * invokeSuspend. create copies the argument and the case into a new instance and stores the
 * incoming value as target. invoke builds that instance and runs invokeSuspend once, which reads
 * target as a CoroutineScope. Case 0 either adds a lifecycle observer or cancels a job in the
 * scope, depending on the lifecycle's state. Case 2 starts argument as a new job, blocks the
 * calling thread until that job is no longer IncompleteState, then returns or rethrows its
 * outcome.
 */
package unnamed;

/**
 * Cases 0 and 2 of AppCoroutine, moved out of the app class: lifecycle
 * LifecycleCoroutineScopeImpl.register (0) and Room's runBlockingUninterruptible (2). No app code
 * creates them. The build leaves this file out, like the other library copies.
 */
final class AppCoroutineLibraryCases {
    /**
     * The 2 passed to super is the lambda's arity and matches invoke's two parameters; argument
     * stays with each instance, and create copies it.
     */
    public AppCoroutine(Object argument, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    /**
     * Each call returns a new instance, so one lambda object can be started more than once; the
     * value passed in becomes target, which invokeSuspend then reads.
     */
    public final Continuation create(Object value, Continuation completion) {
        switch (caseIndex) {
            case 0: {
                AppCoroutine coroutine = new AppCoroutine(argument, completion, (byte) 0);
                coroutine.target = value;
                return coroutine;
            }
            case 2: {
                AppCoroutine coroutine = new AppCoroutine(argument, completion, (byte) 2);
                coroutine.target = value;
                return coroutine;
            }
        }
    }

    /**
     * Case 0 throws away invokeSuspend's result and returns unit, while case 2 returns that
     * result.
     */
    public final Object invoke(Object value, Object completion) {
        switch (caseIndex) {
            case 0:
                AppCoroutine coroutine = (AppCoroutine) create((CoroutineScope) source, (Continuation) continuation);
                coroutine.invokeSuspend(unit);
                return unit;
            case 2:
                return ((AppCoroutine) create((CoroutineScope) source, (Continuation) continuation)).invokeSuspend(unit);
        }
    }

    public final Object invokeSuspend(Object result) {
            switch (caseIndex) {
                case 0: {
                    RuntimeChecks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.target;
                    LifecycleScopeImpl lifecycleOwner = (LifecycleScopeImpl) argument;

                    LifecycleTracker lifecycle = lifecycleOwner.lifecycle;
                    // Case 0 adds the observer only while the lifecycle is at or past INITIALIZED.
                    // Otherwise it cancels the job held in the scope's context.
                    if (lifecycle.state.compareTo(LifecycleStage.INITIALIZED) >= 0) {
                        // The lifecycle owner object itself is registered as the observer, so it
                        // is the one told of later state changes.
                        lifecycle.addObserver(lifecycleOwner);
                    } else {
                        ParentJob job = (ParentJob) scope.o().A(MigrationStep.TYPE_8);
                        // The context may hold no such element, and then nothing is cancelled.
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return unit;
                }
                case 2: {
                    RuntimeChecks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.target;
                    CoroutineContext context = scope.o();
                    MigrationStep key = MigrationStep.TYPE_2;
                    // The element that A returns for TYPE_2 is used twice: to build the new
                    // context and as the first argument of every runBlocking wait below.
                    DispatcherElement jobKey = (DispatcherElement) context.A(key);
                    // Case 2 runs argument as a child job and blocks this thread until the job's
                    // state is no longer IncompleteState.
                    StatefulJob job = new SimpleJob(true);
                    job.initParentJob(null);
                    MultiStepContinuation cont = new MultiStepContinuation(job, (SuspendFunction2) argument, null, (byte) 7);

                    // The new context starts from the empty context plus the TYPE_2 element only,
                    // so nothing else from the outer scope's context is carried over.
                    CoroutineContext newContext = BufferUtils.combine(EmptyContextHolder.EMPTY, jobKey, true);
                    CoroutineDispatcher defaultDispatcher = DefaultConfig.DEFAULT_VALUE;
                    // The default dispatcher is added only when the combined context has no
                    // element under the key, so an existing one takes precedence.
                    if (newContext != defaultDispatcher && newContext.A(key) == null) {
                        newContext = newContext.x(defaultDispatcher);
                    }

                    BaseCoroutine subscription = new CoroutineErrorHandler(newContext, true);
                    // The work is started before the wait loop, so the loop's first state check
                    // may already find the job complete and skip waiting altogether.
                    subscription.start(4, subscription, cont);
                    Object state = null;
                    // An interrupted wait loops again. The first wait that is not interrupted
                    // returns its state directly.
                    while (job.getState() instanceof IncompleteState) {
                        try {
                            // keeps the InterruptedException handler legal for the compiler
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // A new task is built for each wait, and every one is tied to the same
                            // job.
                            BackupTask prodFn = new BackupTask(job, null, (byte) 5);
                            state = LibraryHelpers.runBlocking(jobKey, prodFn);
                        } catch (InterruptedException oops) {
                            continue;
                        }
                        return state;
                    }
                    // This point is reached when a state check finds the job complete, either on
                    // the first check or after an interrupted wait.
                    Object finalState = job.getState();
                    if (!(finalState instanceof IncompleteState)) {
                        // A failed job rethrows its own cause. Any other completed state is
                        // unboxed and returned.
                        if (finalState instanceof FailedState) {
                            throw ((FailedState) finalState).cause;
                        }
                        state = LibraryHelpers.unboxState(finalState);
                    } else {
                        Checks.error("This job has not completed yet");
                    }
                    return state;
                }
            }
    }
}
