/*
 * Renaming a constant breaks rows and parcels that already hold the old name.
 */
package com.welvino.passvault.data.enums

/**
 * Stored in the type column by name.
 */
enum class EntryType {
    PASSWORD,
    NOTE
}
