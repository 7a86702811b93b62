/*
 * Declares the entry operations. Trash is a state of the row: moveToTrash and restoreFromTrash act
 * on one id, while the cleanup calls act on rows already trashed.
 */
package com.welvino.passvault.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.welvino.passvault.data.local.entity.PasswordEntry

/**
 * Access to password_entries, implemented by PasswordDao_Impl. The LiveData queries follow the
 * table; the suspend ones read or write once.
 */
@Dao
interface PasswordDao {
    suspend fun insert(entry: PasswordEntry): Long

    suspend fun update(entry: PasswordEntry)

    suspend fun delete(entry: PasswordEntry)

    /** Active entries by title. */
    fun getAll(): LiveData<List<PasswordEntry>>

    /** The entry with this id, trashed or not; null when there is none. */
    fun getEntryById(id: Long): LiveData<PasswordEntry>

    fun getEntriesByCategory(category: String): LiveData<List<PasswordEntry>>

    /** Trashed entries, the most recently trashed first. */
    fun getDeletedEntries(): LiveData<List<PasswordEntry>>

    /** Active entries, in no set order. */
    suspend fun getAllEntries(): List<PasswordEntry>

    suspend fun getEntriesByDomain(domain: String): List<PasswordEntry>

    /** Active entries whose title, url or email contains the text. */
    suspend fun searchEntries(query: String): List<PasswordEntry>

    suspend fun deleteAllTrashedEntries()

    /**
     * deletedAt is the time that purgeOldDeletedEntries later compares with its cutoff. Example:
     * an entry trashed with deletedAt 1,000 is removed by a purge with cutoff 2,000 and kept by
     * one with cutoff 1,000.
     */
    suspend fun moveToTrash(id: Long, deletedAt: Long)

    suspend fun restoreFromTrash(id: Long)

    /** Removes trashed entries whose deletedAt is before the cutoff. */
    suspend fun purgeOldDeletedEntries(beforeMs: Long)
}
