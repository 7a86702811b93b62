package unnamed

import com.welvino.passvault.data.model.ImportResult

/**
 * Where the import dialog's import stands; the dialog shows each state as it comes.
 */
sealed class ImportState

/** current of total records handled; (0, 0) while the file is read. */
class ImportProgress(@JvmField val current: Int, @JvmField val total: Int) : ImportState()

/** count records were imported; result holds one line per record. */
class ImportSuccess(@JvmField val count: Int, @JvmField val result: List<ImportResult>) : ImportState()

class ImportError(@JvmField val error: Exception) : ImportState()

object ImportIdle : ImportState()
