/*
 * Stateless singleton InspectorContent case, matched by identity in when branches.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object ImageStickerAnimationClipContent : InspectorContent()
