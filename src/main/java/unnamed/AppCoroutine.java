/*
 * Runs one of three coroutine bodies chosen by caseIndex: deleting a category from
 * ManageCategoriesDialog, deleting a backup in BackupViewModel, or reading a Uri's text through
 * the BackupViewModel application's content resolver. The runtime calls invoke with a scope and a
 * continuation. invoke calls create to build a fresh instance with the same target, argument and
 * case, then runs that instance's invokeSuspend. The target and argument types depend on the case,
 * so each cast in create and invokeSuspend must agree with the case given to the constructor.
 */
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

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Value 1 deletes a category and 3 deletes a backup; any other value reads a Uri, and create
     * and invokeSuspend branch on it the same way.
     */
    public final byte caseIndex;
    public Object target;   // scope, dialog or view model depending on case
    /**
     * Holds a Category for case 1, a BackupItem for case 3 and a Uri otherwise, and is never
     * reassigned.
     */
    public final Object argument;

    public AppCoroutine(Object target, Object argument, Continuation completion, byte caseIndex) {
        // Arity 2 matches the scope and continuation parameters of invoke.
        super(2, completion);
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each case rebuilds an instance with the same target and argument, and the value
        // parameter is not stored. Case 2 or any other unknown index falls through to the Uri form
        // and is rebuilt with byte 4.
        byte caseIndex = this.caseIndex;
        Object argument = this.argument;
        switch (caseIndex) {
            case 1:
                return new AppCoroutine((ManageCategoriesDialog) this.target, (Category) argument, completion, (byte) 1);
            case 3:
                return new AppCoroutine((BackupViewModel) this.target, (BackupItem) argument, completion, (byte) 3);
            default:
                return new AppCoroutine((BackupViewModel) this.target, (Uri) argument, completion, (byte) 4);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        byte caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object source = value;
        Object continuation = completion;
        // Cases 1 and 3 discard the body's return and hand back Unit, while the default case
        // returns what invokeSuspend produced, which is the file text.
        switch (caseIndex) {
            case 1:
                AppCoroutine coroutine1 = (AppCoroutine) create((CoroutineScope) source, (Continuation) continuation);
                coroutine1.invokeSuspend(unit);
                return unit;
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
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            switch (caseIndex) {
                case 1: {
                    Category category = (Category) argument;
                    // Rethrows if the coroutine was resumed with a failure, before any side effect
                    // takes place.
                    ResultKt.throwOnFailure(result);
                    ManageCategoriesDialog dialog = (ManageCategoriesDialog) this.target;
                    CategoryViewModel viewModel = dialog.viewModel;
                    // Deletion is handed to a CategoryTask with case 0 on the view model's scope.
                    // The toast below follows the launch call directly and does not read the
                    // task's result.
                    Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, new CategoryTask(viewModel, category, (byte) 0));
                    Toast.makeText(dialog.requireContext(), "Category '" + category.getName() + "' deleted", Toast.LENGTH_SHORT).show();
                    return unit;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    BackupViewModel viewModel = (BackupViewModel) this.target;
                    Application app = viewModel.getApplication();

                    // Deletes the backup. The file info is reloaded only after a successful delete,
                    // and lastBackup always receives the stored last backup time.
                    boolean restored = BackupManager.deleteBackup(app, (BackupItem) argument);
                    if (restored) {
                        viewModel.fileInfo.setValue(BackupManager.listBackups(app, viewModel.preferences));
                    }
                    viewModel.lastBackup.setValue(viewModel.preferences.getLastBackupTime());
                    return unit;
                }
                default: {
                    Uri uri = (Uri) argument;
                    ResultKt.throwOnFailure(result);
                    try {
                        Application app = ((BackupViewModel) this.target).getApplication();
                        // openInputStream can return null. That case and an empty file both yield
                        // an empty string.
                        InputStream stream = app.getContentResolver().openInputStream(uri);
                        if (stream != null) {
                            String content;
                            try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                                StringWriter writer = new StringWriter();
                                // Reads in chunks of up to 8192 chars until read returns -1; for
                                // example, a 20000-char file can arrive as 8192, 8192 and 3616
                                // chars. InputStreamReader is built without a charset, so the
                                // platform default applies.
                                char[] buffer = new char[8192];
                                int len = reader.read(buffer);
                                while (len >= 0) {
                                    writer.write(buffer, 0, len);
                                    len = reader.read(buffer);
                                }
                                content = writer.toString();
                            } catch (Throwable e) {
                                // Rethrowing inside a nested try lets closeFinally close the
                                // stream before the original throwable propagates. closeFinally
                                // attaches any failure from close to the original as a suppressed
                                // exception.
                                try {
                                    throw e;
                                } catch (Throwable inner) {
                                    CloseableKt.closeFinally(stream, e);
                                    throw inner;
                                }
                            }
                            // On success the stream is closed here, outside the catch, before the
                            // text is returned.
                            stream.close();
                            return content;
                        }
                        return "";
                    } catch (Exception e) {
                        // Any Exception from opening, reading or closing, including those rethrown
                        // above, is wrapped with this message. Errors pass through unwrapped.
                        throw new Exception("Failed to read file.", e);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, wrapped or not, goes to sneakyThrow so that checked exceptions can
            // leave invokeSuspend, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as Kotlin code may do.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
