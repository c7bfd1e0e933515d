package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.presentation.ui.base.state.Event

/**
 * Several fields are var, so copies made with copy() can be changed apart from each other while
 * the Event fields stay shared between them.
 */
data class EditorStageUIModel(
    var id: String,
    var layout: String,
    val defaultTextPosition: Rect,
    var duration: Float,
    var stickers: List<StickerUIModel>,
    var isHidden: Boolean,
    var isSelected: Boolean = false,
    var isAutoDuration: Boolean,
    val preparingState: ScenePreparingState? = null,
    var forceAutoLayout: Boolean = false,
    val eventPlayReady: Event<Boolean>,
    val eventPlayProgress: Event<Int>,
    val eventPlayFinished: Event<Unit>,
    val eventSplitDisabled: Event<Boolean>
) {
    /**
     * Recomputed on every read from the current stickers, so reassigning stickers changes the
     * result right away.
     */
    val isVideoScene: Boolean get() = stickers.filterIsInstance<VideoStickerUIModel>().isNotEmpty()
}
