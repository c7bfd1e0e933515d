package com.valrebex.create.framework.domain.model

/**
 * A page of [Folder]s with paging information
 */
data class FolderPage(
    val total: Int,
    val page: Int?,
    val perPage: Int?,
    val paging: Paging?,
    val data: List<Folder>
)
