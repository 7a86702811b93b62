package com.welvino.passvault.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on name makes the database reject a second category with the same name.
 */
@Entity(tableName = "categories", indices = [Index(value = ["name"], unique = true)])
data class Category(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val colorHex: String, // "#FF5722", "#2196F3", etc.
    val createdAt: Long = System.currentTimeMillis()
)
