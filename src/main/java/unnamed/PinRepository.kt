/*
 * Writes the encrypted PIN into the private "auth" preferences through the nested PinStore.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The stored PIN: its cipher text and IV in the "auth" preferences. */
class PinRepository(context: Context) {
    @JvmField
    val pinStore = PinStore(context.getSharedPreferences("auth", Context.MODE_PRIVATE))

    class PinStore(private val prefs: SharedPreferences) {
        fun setPin(cipher: String, iv: String) {
            // Both keys go into one edit, so they are stored together. apply writes to disk in the
            // background and returns at once.
            prefs.edit().putString("pin_cipher", cipher).putString("pin_iv", iv).apply()
        }
    }
}
