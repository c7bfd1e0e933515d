/*
 * Holds a preview draft stored as JSON, with a Moshi adapter requested through the JsonClass
 * annotation; vsid doubles as its entity id.
 */
package com.valrebex.create.framework.data.storage.entity

import com.beldarex.domain.model.entity.JsonEntity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviewDraftEntity(
    val vsid: String,
    val name: String,
    val hash: String?,
    val thumbnail: String?,
    val tier: String?,
    val teamId: String?,
    val status: PreviewDraftStatusEntity,
    val progress: Int?,
    val hasWatermark: Boolean,
    val url: String?,
    val storyboardId: String?,
    val sessionStatus: String? = null
) : JsonEntity {
    /**
     * Returns vsid, so two drafts with the same vsid share one entity id.
     */
    override val entityId: String
        get() = vsid
}
