/*
 * Models the screen state of a job as a sealed hierarchy, so a when over it can cover Idle,
 * Success, Error and ExportProgress. The aliases name the error state and an export success
 * carrying an ExportResult.
 */
package unnamed

import com.welvino.passvault.data.model.ExportResult

/** The state of a vault-management job as its screen shows it. */
sealed class UIStatus<out T> {
    object Idle : UIStatus<Nothing>()
    data class Success<out T>(val data: T) : UIStatus<T>()
    data class Error(val exception: Exception) : UIStatus<Nothing>()
}

/** Export states: entries done out of the total, and the finished result. */
data class ExportProgress(val current: Int, val total: Int) : UIStatus<Nothing>()

typealias ErrorResult = UIStatus.Error

typealias ExportSuccess = UIStatus.Success<ExportResult>
