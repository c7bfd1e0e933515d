/*
 * Holds one storyboard scene as shown in the UI.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.presentation.ui.base.view.toMinSec

/**
 * hidden, checked and preparingState can change in place, and since they are constructor
 * properties they also change equals and hashCode results.
 */
data class SceneUIModel(
    val id: String,
    val thumb: String,
    val duration: Float,
    val message: String,
    val hasAudio: Boolean,
    val muted: Boolean,
    var hidden: Boolean,
    val type: SceneType,
    val videoElements: List<VideoElementUIModel>,
    val imageElementsCount: Int,
    val isBrandScene: Boolean,
    val aRollId: String?,
    val canBeARoll: Boolean,
    val isAroll: Boolean,
    val isBroll: Boolean,
    val aRoll: String?, // id of aroll scene
    val bRolls: List<String>, // ids of broll scenes
    val maxBrollDurations: Float,
    var checked: Boolean,
    var preparingState: ScenePreparingState?
) {
    /**
     * Computed once from duration at construction; it is left out of equals and the copy
     * parameters, though copy recomputes it.
     */
    val durationText = duration.toMinSec()
}
