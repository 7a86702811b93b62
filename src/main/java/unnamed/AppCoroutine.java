package unnamed;

import android.app.Application;
import android.net.Uri;
import android.widget.Toast;

import com.welvino.passvault.data.local.entity.Category;
import com.welvino.passvault.data.model.BackupItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * One suspend lambda class that serves five unrelated tasks, chosen by caseIndex. The meaning of
 * target and argument depends on the case, and a wrong cast fails at run time.
 */
public final class AppCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final byte caseIndex;
    public Object target;   // scope, dialog or view model depending on case
    public final Object argument;

    public AppCoroutine(Object target, Object argument, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    public AppCoroutine(Object argument, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte caseIndex = this.caseIndex;
        Object argument = this.argument;
        switch (caseIndex) {
            case 0: {
                AppCoroutine coroutine = new AppCoroutine(argument, completion, (byte) 0);
                coroutine.target = value;
                return coroutine;
            }
            case 1:
                return new AppCoroutine((ManageCategoriesDialog) this.target, (Category) argument, completion, (byte) 1);
            case 2: {
                AppCoroutine coroutine = new AppCoroutine(argument, completion, (byte) 2);
                coroutine.target = value;
                return coroutine;
            }
            case 3:
                return new AppCoroutine((BackupViewModel) this.target, (BackupItem) argument, completion, (byte) 3);
            default:
                return new AppCoroutine((BackupViewModel) this.target, (Uri) argument, completion, (byte) 4);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        byte caseIndex = this.caseIndex;
        Unit unit = Unit.a;
        Object source = value;
        Object continuation = completion;
        switch (caseIndex) {
            case 0:
                AppCoroutine coroutine = (AppCoroutine) create((CoroutineScope) source, (Continuation) continuation);
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                AppCoroutine coroutine1 = (AppCoroutine) create((CoroutineScope) source, (Continuation) continuation);
                coroutine1.invokeSuspend(unit);
                return unit;
            case 2:
                return ((AppCoroutine) create((CoroutineScope) source, (Continuation) continuation)).invokeSuspend(unit);
            case 3:
                AppCoroutine coroutine2 = (AppCoroutine) create((CoroutineScope) source, (Continuation) continuation);
                coroutine2.invokeSuspend(unit);
                return unit;
            default:
                return ((AppCoroutine) create((CoroutineScope) source, (Continuation) continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte caseIndex = this.caseIndex;
            Unit unit = Unit.a;
            Object argument = this.argument;
            switch (caseIndex) {
                case 0: {
                    RuntimeChecks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.target;
                    LifecycleScopeImpl lifecycleOwner = (LifecycleScopeImpl) argument;

                    LifecycleTracker lifecycle = lifecycleOwner.lifecycle;
                    // Case 0 adds the observer only while the lifecycle is at or past INITIALIZED.
                    // Otherwise it cancels the job held in the scope's context.
                    if (lifecycle.state.compareTo(LifecycleStage.INITIALIZED) >= 0) {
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
                case 1: {
                    Category category = (Category) argument;
                    RuntimeChecks.throwOnFailure(result);
                    ManageCategoriesDialog dialog = (ManageCategoriesDialog) this.target;
                    CategoryViewModel viewModel = dialog.viewModel;
                    if (viewModel == null) {
                        viewModel = null;
                    }
                    CommonHelpers.launch(ViewModelScopes.of(viewModel), null, 0, new CategoryTask(viewModel, category, null, (byte) 0), 3);
                    // A length of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(dialog.requireContext(), "Category '" + category.getName() + "' deleted", 0).show();
                    return unit;
                }
                case 2: {
                    RuntimeChecks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.target;
                    CoroutineContext context = scope.o();
                    MigrationStep key = MigrationStep.TYPE_2;
                    DispatcherElement jobKey = (DispatcherElement) context.A(key);
                    // Case 2 runs argument as a child job and blocks this thread until the job's
                    // state is no longer IncompleteState.
                    StatefulJob job = new SimpleJob(true);
                    job.initParentJob(null);
                    MultiStepContinuation cont = new MultiStepContinuation(job, (SuspendFunction2) argument, null, (byte) 7);

                    CoroutineContext newContext = BufferUtils.combine(EmptyContextHolder.EMPTY, jobKey, true);
                    CoroutineDispatcher defaultDispatcher = DefaultConfig.DEFAULT_VALUE;
                    // The default dispatcher is added only when the combined context has no
                    // element under the key, so an existing one takes precedence.
                    if (newContext != defaultDispatcher && newContext.A(key) == null) {
                        newContext = newContext.x(defaultDispatcher);
                    }

                    BaseCoroutine subscription = new CoroutineErrorHandler(newContext, true);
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
                            BackupTask prodFn = new BackupTask(job, null, (byte) 5);
                            state = LibraryHelpers.runBlocking(jobKey, prodFn);
                        } catch (InterruptedException oops) {
                            continue;
                        }
                        return state;
                    }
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
                case 3: {
                    RuntimeChecks.throwOnFailure(result);
                    BackupViewModel viewModel = (BackupViewModel) this.target;
                    Application app = viewModel.application;

                    // The file info is reloaded only after a successful restore. lastBackup always
                    // receives the outcome, true or false.
                    boolean restored = KeyUtils.handleBackup(app, (BackupItem) argument);
                    if (restored) {
                        viewModel.fileInfo.setValue(KeyUtils.loadFileInfo(app, viewModel.preferences));
                    }
                    viewModel.lastBackup.setValue(restored);
                    return unit;
                }
                default: {
                    // The default case reads the whole Uri as text with the platform default
                    // charset. A null stream yields "".
                    Uri uri = (Uri) argument;
                    RuntimeChecks.throwOnFailure(result);
                    try {
                        Application app = ((BackupViewModel) this.target).application;
                        InputStream stream = app.getContentResolver().openInputStream(uri);
                        if (stream != null) {
                            String content;
                            try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                                StringWriter writer = new StringWriter();
                                char[] buffer = new char[8192];
                                int len = reader.read(buffer);
                                // read returns -1 at the end of the stream. A read of 8192 chars
                                // at a time keeps memory use bounded per call.
                                while (len >= 0) {
                                    writer.write(buffer, 0, len);
                                    len = reader.read(buffer);
                                }
                                content = writer.toString();
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } catch (Throwable inner) {
                                    // The stream is closed with the original error kept, and that
                                    // error is then rethrown.
                                    CommonHelpers.closeFinally(stream, e);
                                    throw inner;
                                }
                            }
                            stream.close();
                            return content;
                        }
                        return "";
                    } catch (Exception e) {
                        // Any Exception, including one raised while closing, is wrapped under this
                        // single message.
                        throw new Exception("Failed to read file.", e);
                    }
                }
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged and undeclared, so checked exceptions pass
            // through invokeSuspend.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as Kotlin code may do.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
