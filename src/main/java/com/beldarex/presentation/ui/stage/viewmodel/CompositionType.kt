/*
 * Four element kinds whose names mirror the image, image sticker, video and text style element
 * lists.
 */
package com.beldarex.presentation.ui.stage.viewmodel

enum class CompositionType {
    TEXT_STYLE_ELEMENT,
    IMAGE_ELEMENT,
    IMAGE_STICKER_ELEMENT,
    VIDEO_ELEMENT
}
