package com.welvino.passvault.data.model

import com.welvino.passvault.data.local.entity.CustomField

/**
 * What the view screen decrypted from one entry. decryptionFailed is set when the password or the
 * custom fields could not be decrypted; what failed is then empty.
 */
data class EntryDetails(
    val password: String,
    val customFields: List<CustomField>,
    val decryptionFailed: Boolean
)
