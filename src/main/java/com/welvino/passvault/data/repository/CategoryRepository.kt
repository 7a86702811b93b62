/*
 * Passes category reads and writes straight to CategoryDao, adding only the default set.
 */
package com.welvino.passvault.data.repository

import androidx.lifecycle.LiveData
import com.welvino.passvault.data.local.dao.CategoryDao
import com.welvino.passvault.data.local.entity.Category

class CategoryRepository(private val categoryDao: CategoryDao) {

    /**
     * Emits again whenever the categories table changes.
     */
    fun getAllCategories(): LiveData<List<Category>> = categoryDao.getAllCategories()

    suspend fun getAllCategoriesSync(): List<Category> = categoryDao.getAllCategoriesSync()

    suspend fun getCategoryByName(name: String): Category? = categoryDao.getCategoryByName(name)

    suspend fun insert(category: Category) = categoryDao.insert(category)

    suspend fun insertAll(categories: List<Category>) = categoryDao.insertAll(categories)

    suspend fun delete(category: Category) = categoryDao.delete(category)

    /**
     * Adds the six default categories, in the colours of res/values/colors.xml. A name that
     * already exists is left as it is, so calling this again adds nothing.
     */
    suspend fun initializeDefaultCategories() {
        // One insertAll call, so the six go in inside one transaction and OR IGNORE skips only the
        // names already present. With Work existing, the other five are added. List order does not
        // set display order, since category reads sort by name.
        categoryDao.insertAll(
            listOf(
                Category(name = "General", colorHex = "#607D8B"),
                Category(name = "Social", colorHex = "#2196F3"),
                Category(name = "Work", colorHex = "#FF9800"),
                Category(name = "Personal", colorHex = "#4CAF50"),
                Category(name = "Finance", colorHex = "#9C27B0"),
                Category(name = "Entertainment", colorHex = "#E91E63")
            )
        )
    }
}
