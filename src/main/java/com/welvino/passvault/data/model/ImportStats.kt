package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

/**
 * What an import or restore from the vault screen did: entries added, and entries that failed.
 */
@Serializable
data class ImportStats(val imported: Int, val failed: Int)
