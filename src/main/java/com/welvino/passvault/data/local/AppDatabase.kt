/*
 * Declares the Room database over the entry and category tables and hands out a single lazily
 * built instance per process.
 */
package com.welvino.passvault.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.welvino.passvault.data.local.dao.CategoryDao
import com.welvino.passvault.data.local.dao.PasswordDao
import com.welvino.passvault.data.local.entity.Category
import com.welvino.passvault.data.local.entity.PasswordEntry

/**
 * The vault database, file "passvault_db". AppDatabase_Impl is its Room implementation.
 */
@Database(entities = [PasswordEntry::class, Category::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun passwordDao(): PasswordDao

    abstract fun categoryDao(): CategoryDao

    companion object {
        /**
         * Volatile, so a thread that finds INSTANCE set sees a fully built database without taking
         * the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * One database per process, built on the first call.
         */
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so if two threads both missed the first check,
                // only the first one builds. The application context is used so the instance holds
                // no shorter-lived context.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "passvault_db")
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
