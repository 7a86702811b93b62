package com.welvino.passvault.data.model

import com.welvino.passvault.data.enums.EntryType
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * A JSON export without an "items" field decodes as an empty list.
 */
@Serializable
data class BitwardenExport(val items: List<BitwardenItem> = emptyList())

/**
 * Secure notes (type 2) become notes; other items keep their first address, and their ISO dates
 * become milliseconds.
 */
fun BitwardenExport.toImportRecords(): List<ImportRecord> = items.map { item ->
    ImportRecord(
        title = item.name, username = item.login?.username, password = item.login?.password ?: "",
        url = item.login?.uris?.firstOrNull()?.uri, notes = item.notes,
        createdAt = item.creationDate?.let { Instant.parse(it).toEpochMilli() },
        updatedAt = item.revisionDate?.let { Instant.parse(it).toEpochMilli() },
        type = if (item.type == 2) EntryType.NOTE.name else null
    )
}
