package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.addImageSticker

// Stickers
internal class AddStickerProvider(private val viewModel: StoryboardViewModel, private val sceneId: String, private val sticker: ImageStickerElementModel) : () -> StoryboardModel { override fun invoke(): StoryboardModel = viewModel.storyboard.addImageSticker(sceneId, sticker) }
