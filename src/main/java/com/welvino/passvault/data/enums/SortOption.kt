/*
 * Orders for the entry list. The preferences hold the constant's name, so renaming a constant
 * makes a saved choice read back as NAME_ASC.
 */
package com.welvino.passvault.data.enums

/**
 * The list order, saved in the preferences by name.
 */
enum class SortOption {
    NAME_ASC,
    NAME_DESC,
    DATE_CREATED_DESC,
    DATE_CREATED_ASC,
    DATE_MODIFIED_DESC,
    DATE_MODIFIED_ASC,
    CATEGORY_ASC;

    companion object {
        /**
         * A missing or unknown name gives NAME_ASC.
         */
        fun fromString(value: String?): SortOption = entries.firstOrNull { it.name == value } ?: NAME_ASC
    }
}
