package com.valrebex.create.framework.domain.model

/**
 * A folder with its id, name and uri.
 */
data class Folder(
    val id: String?,
    val name: String?,
    val uri: String?
)
