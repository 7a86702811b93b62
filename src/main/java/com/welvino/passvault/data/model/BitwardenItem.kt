/*
 * Holds one decoded export item; only type is required, and absent keys take defaults.
 */
package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BitwardenItem(
    val type: Int,
    val name: String = "",
    val notes: String? = null,
    val login: BitwardenLogin? = null,
    val revisionDate: String? = null,
    val creationDate: String? = null,
)
