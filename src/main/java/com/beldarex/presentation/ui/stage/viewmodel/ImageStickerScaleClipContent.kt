/*
 * Stateless singleton InspectorContent case; compare it with is or equality.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object ImageStickerScaleClipContent : InspectorContent()
