package com.welvino.passvault.data.model

import android.net.Uri

/**
 * Represents a backup file entry; [isSaf] marks items accessed through SAF.
 */
data class BackupItem(
    val name: String,
    val uri: Uri,
    val lastModified: Long,
    val size: Long,
    val isSaf: Boolean
)
