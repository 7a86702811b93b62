/*
 * Tests the list view model's filtering and sorting directly, with no activity, on four entries
 * written through the repository. An observer keeps visibleEntries active, so its value follows
 * every change to selectedCategory, searchQuery or the sort option and can be read right after
 * each change. The seeded titles mix upper and lower case, and the creation and update times are
 * all distinct, so every expected order is fixed.
 */
package com.welvino.passvault.presentation.main

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.welvino.passvault.AppTestRule
import com.welvino.passvault.PassVaultApplication
import com.welvino.passvault.data.enums.SortOption
import com.welvino.passvault.data.local.entity.PasswordEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PasswordListViewModel

@RunWith(RobolectricTestRunner::class)
class PasswordListFilterTest {
    @get:Rule
    val rule = AppTestRule()

    @Test
    fun categorySearchAndSortOrders() {
        val app = ApplicationProvider.getApplicationContext<PassVaultApplication>()
        // Builds an entry with empty cipher fields; only the fields that search and sorting read
        // are set, and any left out stay null.
        fun entry(title: String, created: Long, updated: Long, category: String?, username: String? = null,
                  email: String? = null, url: String? = null, notes: String? = null) =
            PasswordEntry(title = title, username = username, passwordCipher = "", passwordIv = "", notes = notes,
                email = email, url = url, category = category, createdAt = created, updatedAt = updated)
        runBlocking {
            val repository = app.container.passwordRepository
            repository.insert(entry("alpha", 3, 10, "Work", username = "Zed"))
            repository.insert(entry("Beta", 1, 30, "Personal", email = "x@MAIL.com"))
            repository.insert(entry("gamma", 2, 20, null, url = "https://example.org", notes = "Secret NOTE"))
            repository.insert(entry("Delta", 4, 5, "Bank"))
        }
        val vm = PasswordListViewModel(app)
        // The empty observer exists only to keep visibleEntries active, so its value stays up to
        // date.
        vm.visibleEntries.observeForever {}
        fun titles(): List<String> = (vm.visibleEntries.value as List<*>).map { (it as PasswordEntry).title }
        // Waits up to 200 rounds of looper idle plus 10 ms for all four inserted rows to arrive
        // from the database.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((vm.visibleEntries.value as List<*>?)?.size == 4) return@repeat
            Thread.sleep(10)
        }
        // The default order is by title ignoring case: alpha, Beta, Delta, gamma.
        assertEquals(listOf("alpha", "Beta", "Delta", "gamma"), titles())

        // category: exact match only
        vm.selectedCategory.value = "Work"
        // Category filtering matches exactly, so the lower-case "work" below matches nothing.
        assertEquals(listOf("alpha"), titles())
        vm.selectedCategory.value = "work"
        assertEquals(emptyList<String>(), titles())
        vm.selectedCategory.value = null

        // search: case-insensitive, over title, username, email, url, notes and category
        for ((query, expected) in listOf("ELT" to listOf("Delta"), "zed" to listOf("alpha"), "mail" to listOf("Beta"),
                "EXAMPLE" to listOf("gamma"), "note" to listOf("gamma"), "pers" to listOf("Beta"), "nothing" to listOf())) {
            vm.searchQuery.value = query
            assertEquals(query, expected, titles())
        }
        vm.searchQuery.value = ""

        // Expected orders follow the seeded times: created 1, 2, 3, 4 are Beta, gamma, alpha,
        // Delta, and updated 5, 10, 20, 30 are Delta, alpha, gamma, Beta. CATEGORY_ASC puts gamma,
        // whose category is null, first, then Bank, Personal and Work.
        val orders = mapOf(
            SortOption.NAME_DESC to listOf("gamma", "Delta", "Beta", "alpha"),
            SortOption.DATE_CREATED_DESC to listOf("Delta", "alpha", "gamma", "Beta"),
            SortOption.DATE_CREATED_ASC to listOf("Beta", "gamma", "alpha", "Delta"),
            SortOption.DATE_MODIFIED_DESC to listOf("Beta", "gamma", "alpha", "Delta"),
            SortOption.DATE_MODIFIED_ASC to listOf("Delta", "alpha", "gamma", "Beta"),
            SortOption.CATEGORY_ASC to listOf("gamma", "Delta", "Beta", "alpha"))
        for ((option, expected) in orders) {
            // setSortOption is used rather than setting the value, and the chosen order then
            // carries over to a new view model, as the last assertion shows.
            vm.setSortOption(option)
            assertEquals(option.name, expected, titles())
        }
        // the chosen order is kept for the next list screen
        assertEquals(SortOption.CATEGORY_ASC, PasswordListViewModel(app).sortOption.value)
    }
}
