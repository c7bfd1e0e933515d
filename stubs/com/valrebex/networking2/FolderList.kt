// Replacement for the networking library's Folder, FolderList, ProjectItem and ProjectItemList,
// which can't be had here: the library is the maker's own and is not served by any registry. Only
// the fields their callers read (FolderListCallback, ProjectItemListCallback).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

data class Folder(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "name") val name: String? = null
) : Serializable

data class FolderList(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "per_page") val perPage: Int? = null,
    @Json(name = "paging") val paging: Paging? = null,
    @Json(name = "data") val data: List<Folder>? = null
) : Serializable

/** One entry of a project listing; [video] is null for entries that are not videos (e.g. folders). */
data class ProjectItem(
    @Json(name = "video") val video: Video? = null,
    @Json(name = "folder") val folder: Folder? = null
) : Serializable

data class ProjectItemList(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "per_page") val perPage: Int? = null,
    @Json(name = "paging") val paging: Paging? = null,
    @Json(name = "data") val data: List<ProjectItem>? = null
) : Serializable
