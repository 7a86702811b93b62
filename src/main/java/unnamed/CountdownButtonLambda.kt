package unnamed

import android.widget.Button
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Both modes run the same countdown.
 */
class CountdownButtonLambda(
	val button: Button,
	val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
	// Counts down from three, one second per step, before enabling the button
	override suspend fun invoke(scope: CoroutineScope) {
		val button = this.button
		button.text = "(3) Proceed"
		delay(1000)
		button.text = "(2) Proceed"
		delay(1000)
		button.text = "(1) Proceed"
		delay(1000)
		// Reached after about 3000 ms: the text shows 3, 2, 1, then the button is enabled.
		button.text = "Proceed"
		button.isEnabled = true
	}
}
