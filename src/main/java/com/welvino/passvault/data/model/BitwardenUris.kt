package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

/**
 * One entry of a login's uris array; only the address is read.
 */
@Serializable
data class BitwardenUris(val uri: String? = null)
