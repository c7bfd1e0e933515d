/*
 * Holds a list of drafts, a reload flag and profile counters.
 */
package com.beldarex.presentation.ui.creation.model

data class DraftReloadModel(
    val drafts: List<DraftUIModel>,
    val shouldReload: Boolean,
    val followingCount: Int?,
    val followersCount: Int?,
    val videosCount: Int,
)
