package unnamed

import com.welvino.passvault.data.local.entity.PasswordEntry
import kotlinx.coroutines.CoroutineScope

// Mode 10 deletes one trashed entry for good; the other modes were library code and left the class.
class MultiSuspendLambda : suspend (CoroutineScope) -> Unit {
	val mode: Byte
	var argument: Any? = null
	val captured: Any?
	
	constructor(argument: Any?, captured: Any?, mode: Byte) {
		this.mode = mode
		this.argument = argument
		this.captured = captured
	}
	
	override suspend fun invoke(scope: CoroutineScope) {
		when(mode.toInt()) {
			10 -> {
				// Deletes the captured entry through the model's repository; this mode
				// completes with Unit, not the delete result.
				(argument as TrashViewModel)
					.repository.delete(captured as PasswordEntry)
			}
		}
	}
}
