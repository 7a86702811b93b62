/*
 * Wraps three SharedPreferences files behind typed getters and setters. Every setter uses apply,
 * so the new value is readable at once in this process while the disk write happens in the
 * background.
 */
package com.welvino.passvault.data.repository

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The app's stored settings and state. The PIN, the wrong-PIN count and the lockout live in the
 * "auth" file, the values the settings screen edits in the default preferences under its keys,
 * and the rest of the app state in "passvault_prefs".
 */
class PreferenceRepository(context: Context) {
    private val auth = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
    private val settings = PreferenceManager.getDefaultSharedPreferences(context)
    private val state = context.getSharedPreferences("passvault_prefs", Context.MODE_PRIVATE)

    /**
     * Only the presence of the cipher counts; the IV key is not checked.
     */
    fun hasPinConfigured(): Boolean = auth.contains("pin_cipher")

    fun getPinCipher(): String? = auth.getString("pin_cipher", null)

    fun getPinIv(): String? = auth.getString("pin_iv", null)

    /** PIN entry stays blocked until this time (ms), set after too many wrong PINs. */
    fun setLockoutUntil(timeMs: Long) = auth.edit().putLong("lockout_until", timeMs).apply()

    /** Wrong PINs entered since the last right one or the last lockout. */
    fun getFailedPinAttempts(): Int = auth.getInt("failed_pin_attempts", 0)

    fun setFailedPinAttempts(count: Int) = auth.edit().putInt("failed_pin_attempts", count).apply()

    /**
     * Example: lockout_until 10,000 with the clock at 7,500 leaves 2,500 ms, so PIN entry is
     * locked out. At 12,000 the difference is negative and becomes 0. With no stored value, the
     * default 0 always gives 0.
     */
    fun isPinLockedOut(): Boolean = getRemainingLockoutTime() > 0

    /** Milliseconds left of the lockout, 0 when there is none. */
    fun getRemainingLockoutTime(): Long =
        (auth.getLong("lockout_until", 0L) - System.currentTimeMillis()).coerceAtLeast(0L)

    /**
     * This and the bottom bar setting default to off when the settings screen never stored them.
     */
    fun getBiometricLoginEnabled(): Boolean = settings.getBoolean("biometric_login", false)

    fun getUseBottomAppBar(): Boolean = settings.getBoolean("use_bottom_app_bar", false)

    fun setHasAuthenticatedBefore(value: Boolean) = state.edit().putBoolean("has_authenticated_before", value).apply()

    fun setLastInteractionTime(timeMs: Long) = state.edit().putLong("last_interaction_time", timeMs).apply()

    /**
     * True until setFirstLaunch(false) is stored.
     */
    fun isFirstLaunch(): Boolean = state.getBoolean("first_launch", true)

    fun setFirstLaunch(value: Boolean) = state.edit().putBoolean("first_launch", value).apply()

    /** The SortOption name; null until one is chosen. */
    fun getSortOption(): String? = state.getString("sort_option", null)

    /**
     * Expects a SortOption name; SortOption.fromString turns any other value into NAME_ASC.
     */
    fun setSortOption(value: String) = state.edit().putString("sort_option", value).apply()

    var autoBackups: Boolean
        get() = settings.getBoolean("auto_backups", false)
        set(value) = settings.edit().putBoolean("auto_backups", value).apply()

    /**
     * The reverse of autoBackups: setup is needed while auto backups are off.
     */
    fun isAutoBackupSetupRequired(): Boolean = !autoBackups

    /**
     * Encryption is on unless the setting has been turned off.
     */
    val encryptBackups: Boolean
        get() = settings.getBoolean("encrypt_backups", true)

    /** json, csv, chrome_csv or kdbx. */
    val exportFormat: String
        get() = settings.getString("export_format", "json")!!

    /**
     * Null when no password has been saved.
     */
    fun getPasswordForAutoBackups(): String? = settings.getString("auto_backup_password", null)

    /** The backup file name; {timestamp} stands for the time in getBackupTimestampFormat. */
    fun getBackupFileNameFormat(): String = settings.getString("backup_name_format", "passvault_backup_{timestamp}")!!

    /** A SimpleDateFormat pattern that goes into file names. */
    fun getBackupTimestampFormat(): String = settings.getString("backup_timestamp_format", "yyyyMMdd_HHmmss")!!

    /**
     * Defaults to 1 when the setting was never stored.
     */
    fun getBackupCopies(): Int = settings.getInt("backup_copies", 1)

    /** How many backups to keep; 0 or less keeps all. */
    fun getBackupRetention(): Int = settings.getInt("backup_retention", 5)

    /** The chosen backup folder as a document tree Uri; null for the default folder. */
    fun getBackupLocation(): String? = settings.getString("backup_location", null)

    /**
     * 0 until a backup time has been stored.
     */
    fun getLastBackupTime(): Long = state.getLong("last_backup_time", 0L)

    fun setLastBackupTime(timeMs: Long) = state.edit().putLong("last_backup_time", timeMs).apply()

    /**
     * Stamps the current clock time in milliseconds.
     */
    fun updateLastBackupTime() = setLastBackupTime(System.currentTimeMillis())

    /**
     * Empties all three files, including the PIN, the wrong-PIN count and the lockout. Afterwards
     * hasPinConfigured is false and isFirstLaunch is true again.
     */
    fun clear() {
        auth.edit().clear().apply()
        settings.edit().clear().apply()
        state.edit().clear().apply()
    }
}
