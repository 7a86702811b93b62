/*
 * Decoded login fields, all optional; the uris list may hold null entries.
 */
package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BitwardenLogin(
    val username: String? = null,
    val password: String? = null,
    val uris: List<BitwardenUris?> = emptyList(),
)
