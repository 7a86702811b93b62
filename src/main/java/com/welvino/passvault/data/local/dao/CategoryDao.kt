/*
 * Declares the category operations. The suspend methods run once, while getAllCategories keeps
 * emitting as the table changes.
 */
package com.welvino.passvault.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.welvino.passvault.data.local.entity.Category

/**
 * Access to categories, implemented by CategoryDao_Impl. Inserts ignore a category whose name
 * already exists, since names are unique.
 */
@Dao
interface CategoryDao {
    /** All categories by name. */
    fun getAllCategories(): LiveData<List<Category>>

    suspend fun getAllCategoriesSync(): List<Category>

    /**
     * Null when no category has exactly this name.
     */
    suspend fun getCategoryByName(name: String): Category?

    suspend fun insert(category: Category)

    suspend fun insertAll(categories: List<Category>)

    /**
     * Matches by id only.
     */
    suspend fun delete(category: Category)
}
