package com.welvino.passvault.data.model

import kotlinx.serialization.Serializable

/**
 * One row of a browser password CSV, whose header is name,url,username,password,note.
 */
@Serializable
data class ChromeRecord(
    val name: String,
    val url: String,
    val username: String,
    val password: String,
    val note: String
)
