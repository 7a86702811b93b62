/*
 * Exercises the repositories against an in-memory Room database, and PreferenceRepository against
 * Robolectric's shared preferences. JUnit builds a new instance for each test, so every test gets
 * its own database from the field initialisers, closed afterwards. The entry helper gives each row
 * a password cipher derived from its title so rows can be told apart. Suspending repository calls
 * run inside runBlocking, while LiveData queries go through the await extension, which drives the
 * main looper until a value arrives.
 */
package com.welvino.passvault.data

import android.content.Context
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.welvino.passvault.data.enums.EntryType
import com.welvino.passvault.data.enums.SortOption
import com.welvino.passvault.data.local.AppDatabase
import com.welvino.passvault.data.local.entity.Category
import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.repository.CategoryRepository
import com.welvino.passvault.data.repository.PasswordRepository
import com.welvino.passvault.data.repository.PreferenceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val passwords = PasswordRepository(db.passwordDao())
    private val categories = CategoryRepository(db.categoryDao())

    @After
    fun close() = db.close()

    /**
     * isDeleted follows deletedAt, so passing a time builds an entry already in the trash; the
     * category is always Work, which the category queries below rely on.
     */
    private fun entry(title: String, url: String? = null, email: String? = null, deletedAt: Long? = null) =
        PasswordEntry(title = title, username = null, passwordCipher = "c-$title", passwordIv = "iv", url = url,
            email = email, category = "Work", type = EntryType.NOTE, isDeleted = deletedAt != null, deletedAt = deletedAt)

    /** Waits for the LiveData's first value, computed off the main thread and posted to it. */
    private fun <T> LiveData<T>.await(): T {
        // Room's LiveData queries only while it has an active observer, so the empty observer
        // starts the work.
        observeForever {}
        // Up to 200 rounds of idling the main looper, which delivers the posted value, and
        // sleeping 10 ms, about two seconds in all.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The non-local return ends the wait at the first non-null value; a null value keeps
            // the loop going until the AssertionError.
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun entriesAreStoredSearchedAndPassedOn() = runBlocking {
        passwords.insert(entry("Mail", url = "https://mail.example.com"))
        passwords.insert(entry("Bank", email = "me@bank.org"))
        val stored = passwords.getAllEntries().sortedBy { it.title }
        assertEquals(listOf("Bank", "Mail"), stored.map { it.title })
        val bank = stored[0]
        assertTrue(bank.id > 0)
        // The stored row equals what was inserted except for the id, createdAt and updatedAt that
        // the insert assigns.
        assertEquals(entry("Bank", email = "me@bank.org").copy(id = bank.id, createdAt = bank.createdAt, updatedAt = bank.updatedAt), bank)

        passwords.update(bank.copy(title = "Bank 2"))
        assertEquals(listOf("Bank 2", "Mail"), db.passwordDao().getAll().await().map { it.title })
        // Search ignores case and reaches the url and the email: MAIL.example finds Mail through
        // its address, bank.org finds Bank through its email.
        assertEquals(listOf("Mail"), passwords.searchEntries("MAIL.example").map { it.title })
        assertEquals(listOf("Bank 2"), passwords.searchEntries("bank.org").map { it.title })
        // example.com matches inside the url mail.example.com; the category lookup below compares
        // names case-sensitively, so work finds nothing.
        assertEquals(listOf("Mail"), passwords.getEntriesByDomain("example.com").map { it.title })
        assertEquals(listOf("Bank 2", "Mail"), passwords.getEntriesByCategory("Work").await().map { it.title })
        assertTrue(passwords.getEntriesByCategory("work").await().isEmpty())

        val parcel = Parcel.obtain()
        parcel.writeParcelable(bank, 0)
        // The read position is rewound to 0 after writing; otherwise readParcelable would start at
        // the end of the data.
        parcel.setDataPosition(0)
        assertEquals(bank, parcel.readParcelable(PasswordEntry::class.java.classLoader, PasswordEntry::class.java))
    }

    @Test
    fun trashMovesRestoresAndPurgesByAge() = runBlocking {
        // One day is 86,400,000 ms; Old was trashed 31 days ago and Recent 29, placing them on
        // either side of the purge cutoff.
        val day = 24L * 60 * 60 * 1000
        passwords.insert(entry("Kept"))
        val kept = passwords.getAllEntries().single().id
        passwords.insert(entry("Old", deletedAt = System.currentTimeMillis() - 31 * day))
        passwords.insert(entry("Recent", deletedAt = System.currentTimeMillis() - 29 * day))

        passwords.moveToTrash(kept)
        assertTrue(passwords.getAllEntries().isEmpty())
        // Deleted entries come newest deletion first: Kept, trashed just now, before Recent and
        // then Old.
        assertEquals(listOf("Kept", "Recent", "Old"), passwords.getDeletedEntries().await().map { it.title })

        passwords.restoreFromTrash(kept)
        val restored = passwords.getAllEntries().single()
        assertFalse(restored.isDeleted)
        assertNull(restored.deletedAt)

        passwords.purgeOldDeletedEntries()
        // Only Old, past the age limit, is purged; emptyTrash then removes the rest of the trash
        // and leaves the live entry.
        assertEquals(listOf("Recent"), db.passwordDao().getDeletedEntries().await().map { it.title })
        passwords.emptyTrash()
        assertEquals(listOf("Kept"), passwords.getAllEntries().map { it.title })
    }

    @Test
    fun categoryNamesAreUniqueAndDefaultsComeOnce() = runBlocking {
        categories.insert(Category(name = "Work", colorHex = "#000000"))
        // The second insert with the same name does not replace the first, as the kept colour
        // #000000 shows; calling initializeDefaultCategories twice also yields each default once.
        categories.insert(Category(name = "Work", colorHex = "#FFFFFF"))
        categories.initializeDefaultCategories()
        categories.initializeDefaultCategories()

        val all = categories.getAllCategoriesSync()
        assertEquals(listOf("Entertainment", "Finance", "General", "Personal", "Social", "Work"), all.map { it.name })
        assertEquals("#000000", categories.getCategoryByName("Work")?.colorHex)
        // The list comes sorted by name, so first is Entertainment, the one deleted, leaving five.
        categories.delete(all.first())
        assertNull(categories.getCategoryByName("Entertainment"))
        assertEquals(5, categories.getAllCategories().await().size)
    }

    @Test
    fun preferencesKeepSortLockoutAndFirstLaunch() {
        val prefs = PreferenceRepository(context)
        assertEquals(SortOption.NAME_ASC, SortOption.fromString(prefs.getSortOption()))
        // An unknown name falls back to NAME_ASC, the same value an unset preference gives.
        assertEquals(SortOption.NAME_ASC, SortOption.fromString("SIZE"))
        prefs.setSortOption(SortOption.DATE_MODIFIED_DESC.name)
        assertEquals(SortOption.DATE_MODIFIED_DESC, SortOption.fromString(prefs.getSortOption()))

        assertFalse(prefs.isPinLockedOut())
        prefs.setLockoutUntil(System.currentTimeMillis() + 30_000)
        assertTrue(prefs.isPinLockedOut())
        // The remaining time counts down to the stored deadline and is 0, not negative, once that
        // deadline has passed.
        assertTrue(prefs.getRemainingLockoutTime() in 1..30_000)
        prefs.setLockoutUntil(System.currentTimeMillis() - 1)
        assertEquals(0L, prefs.getRemainingLockoutTime())

        assertFalse(prefs.hasPinConfigured())
        // Writing pin_cipher into the auth preferences file is enough for hasPinConfigured to
        // report a PIN.
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putString("pin_cipher", "x").apply()
        assertTrue(prefs.hasPinConfigured())

        // The settings switch writes the default preferences under "auto_backups".
        assertTrue(prefs.isAutoBackupSetupRequired())
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("auto_backups", true).apply()
        assertFalse(prefs.isAutoBackupSetupRequired())

        assertTrue(prefs.isFirstLaunch())
        prefs.setFirstLaunch(false)
        // clear resets the first-launch flag and also removes the PIN from the auth file.
        prefs.clear()
        assertTrue(prefs.isFirstLaunch())
        assertFalse(prefs.hasPinConfigured())
    }
}
