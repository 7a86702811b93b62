/*
 * Converts KeePass data into ImportRecords by two separate paths. read opens a KDBX stream with
 * the password and walks the group tree depth first from the root, feeding each entry to a
 * DispatchFunction built over one LinkedHashSet. parseCsv decodes a CSV export row by row. Both
 * paths leave the password in clear text.
 */
package com.welvino.passvault.data.importer

import com.welvino.passvault.data.local.entity.CustomField
import com.welvino.passvault.data.model.ImportRecord
import java.io.InputStream
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.csv.Csv
import org.linguafranca.pwdb.Entry
import org.linguafranca.pwdb.kdbx.KdbxCreds
import org.linguafranca.pwdb.kdbx.dom.DomDatabaseWrapper
import org.linguafranca.pwdb.kdbx.dom.DomGroupWrapper
import unnamed.DispatchFunction

/**
 * Reads KeePass files: KDBX 3.1 and 4 databases, and KeePass 2 CSV exports.
 */
object KeePassImporter {
    /**
     * A header row is required; columns are matched by name, so their order may vary and unknown
     * columns are skipped.
     */
    private val csv = Csv { hasHeaderRecord = true; ignoreUnknownColumns = true }

    /**
     * Entries of the root group get no category, those of any other group the group's name; the
     * recycle bin is left out. A wrong password fails the load.
     */
    fun read(input: InputStream, password: String): List<ImportRecord> {
        val database = DomDatabaseWrapper.load(KdbxCreds(password.toByteArray(Charsets.UTF_8)), input)
        // A LinkedHashSet keeps records in the order they are added.
        val records = LinkedHashSet<ImportRecord>()
        collect(database.rootGroup, null, DispatchFunction(records, 9))
        return records.toList()
    }

    private fun collect(group: DomGroupWrapper, category: String?, sink: DispatchFunction) {
        for (entry in group.entries) {
            // Fields other than the five standard ones become custom fields.
            val extra = entry.propertyNames.filter { it !in Entry.STANDARD_PROPERTY_NAMES }
            // A missing title or password becomes an empty string; times are epoch milliseconds,
            // or null when the entry has none.
            sink.invoke(ImportRecord(
                title = entry.title ?: "", username = entry.username, password = entry.password ?: "",
                url = entry.url, category = category, notes = entry.notes,
                createdAt = entry.creationTime?.time, updatedAt = entry.lastModificationTime?.time,
                customFields = extra.mapIndexed { i, name ->
                    CustomField(name, name, entry.getProperty(name), false, emptyMap(), i)
                }
            ))
        }
        // Subgroups are visited after the group's own entries. The category is the child's own
        // name, not its path, so an entry in Internet/Mail gets Mail. Skipping a recycle bin also
        // skips every group inside it.
        for (child in group.groups) if (!child.isRecycleBin) collect(child, child.name, sink)
    }

    /** Keeps one of each record: an entry equal to one read before is dropped. */
    @JvmStatic
    fun collectInto(records: LinkedHashSet<ImportRecord>, record: ImportRecord): Boolean = records.add(record)

    @Serializable
    private class CsvRow(
        @SerialName("Group") val group: String = "",
        @SerialName("Title") val title: String = "",
        @SerialName("Username") val username: String = "",
        @SerialName("Password") val password: String = "",
        @SerialName("URL") val url: String = "",
        @SerialName("Notes") val notes: String = "",
    )

    /**
     * Reads a CSV export with the header "Group","Title","Username","Password","URL","Notes"; the
     * last part of the group path becomes the category, and the root group (a path without '/')
     * none, as in KDBX files.
     */
    fun parseCsv(text: String): List<ImportRecord> =
        csv.decodeFromString(ListSerializer(CsvRow.serializer()), text).map {
            // Example: the group "Root/Internet/Mail" gives Mail. "Root" has no '/', so the
            // missing-delimiter value "" is returned, it is blank and the category is null. Empty
            // cells stay empty strings here, not null.
            ImportRecord(
                it.title, it.username, it.password, url = it.url, category = it.group.substringAfterLast('/', "").ifBlank { null },
                notes = it.notes, createdAt = null, updatedAt = null
            )
        }
}
