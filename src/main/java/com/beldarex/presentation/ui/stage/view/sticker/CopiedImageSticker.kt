/*
 * Holds copies of an image sticker's domain element and UI model, made when the object is built,
 * together with a flag telling whether it came from an auto scene; all three are private.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel

class CopiedImageSticker(
    element: ImageStickerElementModel,
    uiModel: ImageStickerStickerUIModel,
    isFromAutoScene: Boolean
) {
    private val element: ImageStickerElementModel = element.copy()
    private val uiModel: ImageStickerStickerUIModel = uiModel.copy()
    private val isFromAutoScene: Boolean = isFromAutoScene
}
