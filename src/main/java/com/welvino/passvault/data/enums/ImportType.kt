/*
 * Identifies the six source formats an import can be told to read.
 */
package com.welvino.passvault.data.enums

enum class ImportType {
    KEEPASS_KDBX,
    PASSVAULT_JSON,
    BITWARDEN_JSON,
    PASSVAULT_CSV,
    KEEPASS_CSV,
    CHROME_CSV
}
