/*
 * Wraps PasswordDao so callers reach stored password entries through one object, passing calls
 * through and adding only the current time where trash handling needs it. Observable queries
 * return LiveData, while writes and one-shot reads are suspend functions that must be called from
 * a coroutine.
 */
package com.welvino.passvault.data.repository

import androidx.lifecycle.LiveData
import com.welvino.passvault.data.local.dao.PasswordDao
import com.welvino.passvault.data.local.entity.PasswordEntry

class PasswordRepository(private val passwordDao: PasswordDao) {

    fun getAll(): LiveData<List<PasswordEntry>> {
        return passwordDao.getAll()
    }

    fun getEntriesByCategory(category: String): LiveData<List<PasswordEntry>> {
        return passwordDao.getEntriesByCategory(category)
    }

    fun getEntryById(id: Long): LiveData<PasswordEntry> {
        return passwordDao.getEntryById(id)
    }

    suspend fun searchEntries(query: String): List<PasswordEntry> {
        return passwordDao.searchEntries(query)
    }

    suspend fun insert(entry: PasswordEntry) {
        passwordDao.insert(entry)
    }

    suspend fun update(entry: PasswordEntry) {
        passwordDao.update(entry)
    }

    suspend fun delete(entry: PasswordEntry) {
        passwordDao.delete(entry)
    }

    /**
     * Stamps the entry with the current wall-clock time, which is the same clock
     * purgeOldDeletedEntries uses to compute its cutoff.
     */
    suspend fun moveToTrash(id: Long) {
        passwordDao.moveToTrash(id, System.currentTimeMillis())
    }

    suspend fun restoreFromTrash(id: Long) {
        passwordDao.restoreFromTrash(id)
    }

    fun getDeletedEntries(): LiveData<List<PasswordEntry>> {
        return passwordDao.getDeletedEntries()
    }

    suspend fun purgeOldDeletedEntries(daysOld: Int = 30) {
        // Multiplying by 24L makes the arithmetic Long, since 30 days gives 2,592,000,000 ms and
        // that would overflow Int.
        val thresholdMs = System.currentTimeMillis() - (daysOld * 24L * 60 * 60 * 1000)
        passwordDao.purgeOldDeletedEntries(thresholdMs)
    }

    // Get all entries
    suspend fun getAllEntries(): List<PasswordEntry> {
        return passwordDao.getAllEntries()
    }

    /**
     * Delegates to getAllEntries, as getAllEntriesCoroutine does, and still suspends despite its
     * name.
     */
    suspend fun getAllEntriesSync(): List<PasswordEntry> = getAllEntries()

    suspend fun getAllEntriesCoroutine(): List<PasswordEntry> = getAllEntries()

    suspend fun emptyTrash() {
        passwordDao.deleteAllTrashedEntries()
    }

    suspend fun getEntriesByDomain(domain: String): List<PasswordEntry> {
        return passwordDao.getEntriesByDomain(domain)
    }
}
