/*
 * Three plain constants with no data; declaration order sets their ordinals.
 */
package com.welvino.passvault.data.enums

/**
 * The vault actions offered from the settings screen.
 */
enum class Action {
    IMPORT,
    EXPORT,
    PRINT
}
