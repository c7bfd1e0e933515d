/*
 * Derives a timeline scene id from an editor stage model by wrapping its id; JvmName sets the Java
 * facade class name.
 */
@file:JvmName("TimelineSceneIdKt")

package com.beldarex.presentation.ui.timeline.v2.common

import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel

internal val EditorStageUIModel.timelineSceneId: TimelineSceneId
    get() = TimelineSceneId(id)
