/*
 * Serializable wrapper holding a format version and custom fields; missing keys decode to version
 * 1 and an empty list.
 */
package com.welvino.passvault.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class CustomFieldsPayload(
    val version: Int = 1,
    val fields: List<CustomField> = emptyList()
)
