/*
 * Lists the backup formats; JSON is the only one.
 */
package unnamed

/**
 * A backup file format: the name the exporter takes, the file extension and the MIME type.
 */
enum class BackupFormat(val formatName: String, val extension: String, val mimeType: String) {
    JSON("json", "json", "application/json")
}
