/*
 * Stateless singleton InspectorContent case; every reference is this same instance.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object ImageStickerOpacityClipContent : InspectorContent()
