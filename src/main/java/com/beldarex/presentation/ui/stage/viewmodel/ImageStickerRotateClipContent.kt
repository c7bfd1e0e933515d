/*
 * Stateless singleton InspectorContent case, carrying no data beyond its type.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object ImageStickerRotateClipContent : InspectorContent()
