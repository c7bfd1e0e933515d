/*
 * Formats scene, preparing-state and asset models as short strings for logs. A preparing state
 * shows its asset only when that asset is an AssetUiModel, and null otherwise.
 */
@file:JvmName("MediaSceneCreateServiceKt")

package com.beldarex.assets.upload.service

import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

internal fun SceneModel.toLogInfo(): String = "sceneModel{id=$id, type=$type, preparingState=${preparingState?.toLogInfo()}}"

internal fun ScenePreparingState.toLogInfo(): String = "scenePreparingState{asset=${(asset as? AssetUiModel)?.toLogInfo()}}"

internal fun AssetUiModel.toLogInfo(): String = "asset{id=$id, source=$source, origin=$origin}"

/**
 * A null listener yields null, so no completion count or broadcast happens for it.
 */
internal fun MediaSceneCreatorListener?.wrap(
    logger: MediaSceneCreatorLogger,
    onAllMediaUploaded: () -> Unit
) = if (this == null) null else ListenerWrapper(this, logger, onAllMediaUploaded)
