package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

/**
 * A JSON export without an "items" field decodes as an empty list.
 */
@Serializable
data class BitwardenExport(val items: List<BitwardenItem> = emptyList())
