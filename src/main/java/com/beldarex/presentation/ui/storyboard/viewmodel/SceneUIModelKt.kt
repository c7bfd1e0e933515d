/*
 * Tells whether a scene may be muted: only video scenes with audio that are neither A-roll nor
 * B-roll.
 */
@file:JvmName("SceneUIModelKt")

package com.beldarex.presentation.ui.storyboard.viewmodel

import com.beldarex.domain.model.storyboard.SceneType

fun SceneUIModel.checkIfSceneCanBeMuted() =
    hasAudio &&
            type == SceneType.VIDEO &&
            !isAroll &&
            !isBroll
