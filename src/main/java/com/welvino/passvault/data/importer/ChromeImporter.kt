/*
 * Passes the CSV text to CommonUtils.parseImports under the format tag "chrome_csv". Each parsed
 * item is then cast to PasswordEntry and turned into an ImportRecord through
 * CommonUtils.toImportRecord.
 */
package com.welvino.passvault.data.importer

import com.welvino.passvault.data.local.entity.PasswordEntry
import com.welvino.passvault.data.model.ImportRecord
import unnamed.CommonUtils

/**
 * Reads a browser password CSV (name,url,username,password,note); a row without a name takes its
 * address as title, then "Untitled".
 */
class ChromeImporter {
    fun parse(content: String): List<ImportRecord> =
        CommonUtils.parseImports(content, "chrome_csv").map { CommonUtils.toImportRecord(it as PasswordEntry) }
}
