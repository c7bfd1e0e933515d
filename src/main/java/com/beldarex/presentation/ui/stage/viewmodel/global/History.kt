/*
 * Holds one undo step: a storyboard snapshot, where undo and redo land, and when it was made.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.domain.model.storyboard.StoryboardModel

data class History(
    var storyboard: StoryboardModel,
    val undoLocation: Location,
    var redoLocation: Location = undoLocation,
    val createdAt: Long = System.currentTimeMillis()
)
