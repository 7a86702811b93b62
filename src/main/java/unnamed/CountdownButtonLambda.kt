package unnamed

import android.widget.Button
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Both modes run the same countdown; mode only decides which mode create copies.
 */
class CountdownButtonLambda(
	val button: Button, completion: Continuation<Any?>?,
	val mode: Byte,
) : SuspendLambda(2, completion), SuspendFunction2 {
	/**
	 * 0 before the start, then 1 to 3 record which one-second wait the resume returns from.
	 */
	var label: Byte = 0
	
	override fun create(`object`: Any?, completion: Continuation<*>) =
		when(mode.toInt()) {
			0 -> CountdownButtonLambda(button,
				completion as Continuation<Any?>, 0.toByte())
			else -> CountdownButtonLambda(button,
				completion as Continuation<Any?>, 1.toByte())
		}
	
	override fun invoke(value: Any?, completion: Any?): Any? {
		val a = Unit
		val scope = value as TaskScope
		val continuation = completion as Continuation<*>
		return when(mode.toInt()) {
			0 -> (create ( scope, continuation) as CountdownButtonLambda)
				.invokeSuspend(a)
			else -> {
				(create ( scope, continuation) as
						CountdownButtonLambda).invokeSuspend(a)
			}
		}
	}
	
	// Counts down from three, one second per step, before enabling the button
	override fun invokeSuspend(o: Any?) : Any? {
		val a: Any = Unit
		val dm1 = COROUTINE_SUSPENDED
		val button = this.button
		val ts1 = DelayUnit.MILLISECONDS
		when(label) {
			0.toByte() -> {
				ResultChecks.throwOnFailure(o)
				button.text = "(3) Proceed"
				label = 1.toByte()
				if(Delays.delayDuration(Delays.toDuration(1000, ts1),
						this) === dm1) return dm1
			}
			1.toByte(), 2.toByte(), 3.toByte() -> ResultChecks.throwOnFailure(o)
			else -> {
				Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
				return null
			}
		}
		// These checks fall through, so resuming after wait 1 goes on to wait 2, and so on.
		if(label == 1.toByte()) {
			button.text = "(2) Proceed"
			label = 2.toByte()
			if(Delays.delayDuration(Delays.toDuration(1000, ts1),
					this) === dm1) return dm1
		}
		if(label == 2.toByte()) {
			button.text = "(1) Proceed"
			label = 3.toByte()
			if(Delays.delayDuration(Delays.toDuration(1000, ts1),
					this) === dm1) return dm1
		}
		// Reached after about 3000 ms: the text shows 3, 2, 1, then the button is enabled.
		button.text = "Proceed"
		button.isEnabled = true
		return a
	}
}
