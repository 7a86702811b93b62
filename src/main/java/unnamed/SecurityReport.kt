package unnamed

import com.welvino.passvault.data.local.entity.PasswordEntry

/**
 * What the health audit found: the weak and the old entries, every entry whose password is also
 * used by another (reused), and those entries grouped by password (reusedGroups).
 */
data class SecurityReport(
    @JvmField val weak: List<PasswordEntry>,
    @JvmField val reused: List<PasswordEntry>,
    @JvmField val old: List<PasswordEntry>,
    @JvmField val reusedGroups: List<List<PasswordEntry>>
)
