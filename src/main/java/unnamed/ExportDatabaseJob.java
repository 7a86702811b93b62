package unnamed;

import android.content.Context;

import java.io.File;

/**
 * One class for two jobs chosen by kind: 0 wipes stored data, and any other value reloads the file
 * info.
 */
public final class ExportDatabaseJob extends SuspendLambda implements SuspendFunction2 {
    public final byte kind;
    public final BackupViewModel viewModel;

    public ExportDatabaseJob(final BackupViewModel viewModel, final Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * Copies kind, mapping every non-zero value to 1.
     */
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

    /**
     * Runs a fresh copy rather than this instance, and always returns Unit.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Source source = (Source) o;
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
                // The resumption value is checked before any work starts.
                CoreUtils.checkResult(o);
                final EventHolder event = viewModel.clearedEvent;
                final Context context = viewModel.context;
                // A failed delete is not reported, and the cleared event still fires.
                final File file = new File(context.getDatabasePath("passvault_db").getPath());
                if (file.exists()) {
                    file.delete();
                }
                viewModel.preferences.clear();
                final File file2 = new File(context.getApplicationInfo().dataDir, "shared_prefs");
                if (file2.exists()) {
                    // listFiles gives null when the directory cannot be read, and then nothing is
                    // deleted.
                    final File[] listFiles = file2.listFiles();
                    if (listFiles != null) {
                        for (final File file3 : listFiles) {
                            file3.delete();
                        }
                    }
                }
                // Delivers the event at once, then a later posted null resets it.
                event.setValue(unit);
                event.postValue(null);
                return unit;
            }

            default: {
                CoreUtils.checkResult(o);
                viewModel.fileInfo.setValue(KeyUtils.readFileInfo(viewModel.context, viewModel.preferences));
                return unit;
            }
        }
    }
}
