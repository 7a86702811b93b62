/*
 * Runs one of two jobs for a BackupViewModel, chosen by kind. Kind 0 wipes local data: every
 * database table, the preferences object, the files under shared_prefs and a key in the Android
 * keystore. It then posts the view model's cleared event. Kind 1 sets fileInfo to the current
 * backup list. create copies the job with the same kind and view model for a new continuation, and
 * invoke builds such a copy and runs invokeSuspend on it at once, returning Unit.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.welvino.passvault.data.local.AppDatabase;

import java.io.File;
import java.security.KeyStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ExportDatabaseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the data wipe; any other value selects the backup-list refresh.
     */
    public final byte kind;
    public final BackupViewModel viewModel;

    public ExportDatabaseJob(final BackupViewModel viewModel, final Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object ethics, final Continuation requester) {
        byte kind = this.kind;
        final BackupViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                return new ExportDatabaseJob(viewModel, requester, (byte) 0);
            }
            default: {
                return new ExportDatabaseJob(viewModel, requester, (byte) 1);
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope source = (CoroutineScope) o;
        Continuation continuation = (Continuation) o2;
        switch (kind) {
            case 0: {
                final ExportDatabaseJob exportDatabaseJob = (ExportDatabaseJob) this.create(source, continuation);
                exportDatabaseJob.invokeSuspend(unit);
                return unit;
            }

            default: {
                final ExportDatabaseJob updateJob = (ExportDatabaseJob) this.create(source, continuation);
                updateJob.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        BackupViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure, so no clearing starts
                // after an error.
                ResultKt.throwOnFailure(o);
                final MutableLiveData event = viewModel.clearedEvent;
                final Context context = viewModel.getApplication();
                // The open database is emptied rather than its file deleted, which the running app
                // would go on using.
                AppDatabase.Companion.getDatabase(context).clearAllTables();
                viewModel.preferences.clear();
                // listFiles returns null when the directory can't be read, which leaves the files
                // in place; the result of each delete is not checked.
                final File file2 = new File(context.getApplicationInfo().dataDir, "shared_prefs");
                if (file2.exists()) {
                    final File[] listFiles = file2.listFiles();
                    if (listFiles != null) {
                        for (final File file3 : listFiles) {
                            file3.delete();
                        }
                    }
                }
                // A failed key deletion is only logged, and the cleared event still fires.
                try {
                    final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // An AndroidKeyStore instance must be loaded, with null parameters, before
                    // entries can be deleted from it.
                    keyStore.load(null);
                    keyStore.deleteEntry("passvault_key_v1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on a background thread, so the event is posted.
                event.postValue(unit);
                return unit;
            }

            default: {
                ResultKt.throwOnFailure(o);
                // LiveData.setValue must be called on the main thread, so this kind has to run
                // there, unlike kind 0, which posts its event.
                viewModel.fileInfo.setValue(BackupManager.listBackups(viewModel.context, viewModel.preferences));
                return unit;
            }
        }
    }
}
