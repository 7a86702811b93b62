/*
 * Reports one record's import result; error defaults to null.
 */
package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

/**
 * The outcome of importing one record: its title, and the error message when it failed.
 */
@Serializable
data class ImportResult(val title: String, val success: Boolean, val error: String? = null) {
    /**
     * Same value as success, under an is-name.
     */
    val isSuccess: Boolean
        get() = success
}
