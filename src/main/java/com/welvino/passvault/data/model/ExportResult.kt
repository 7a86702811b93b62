/*
 * Summarises one export run for the caller.
 */
package com.welvino.passvault.data.model

/**
 * What an export produced: the serialized text (empty when the file is binary, as for KDBX), how
 * many entries made it, the titles of those that failed, and how many were attempted.
 */
data class ExportResult(
    val serializedData: String,
    val successCount: Int,
    val failedEntries: List<String>,
    val total: Int
) {
    /**
     * True when any title failed, for example with total 10, successCount 8 and two failed titles.
     */
    val hasFailures: Boolean
        get() = failedEntries.isNotEmpty()
}
