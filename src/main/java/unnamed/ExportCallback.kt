package unnamed

/** Reports export progress (entries done, total) as the view model's export state. */
class ExportCallback(private val viewModel: BackupViewModel) : (Int, Int) -> Unit {
    override fun invoke(current: Int, total: Int) {
        viewModel._exportStatus.postValue(ExportProgress(current, total))
    }
}
