/*
 * Serializable custom field with a name and value, a secret flag, extra metadata and a sort order.
 */
package com.welvino.passvault.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class CustomField(
    val id: String,
    val name: String,
    val value: String,
    val isSecret: Boolean = false,
    val meta: Map<String, String> = emptyMap(),
    val order: Int = 0
)
