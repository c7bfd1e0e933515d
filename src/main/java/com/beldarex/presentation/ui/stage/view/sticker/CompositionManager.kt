/*
 * Creates the sticker views inside an EditorView from sticker UI models and keeps them in step
 * with later lists. addSticker chooses a view class from the model's CompositionType, builds it
 * with a new view id, initialises it from the model, adds it to the editor and records the model
 * in the id-keyed map stored on the editor. setStickers rebuilds everything from scratch.
 * updateStickers compares the incoming list with that stored map and removes, adds or updates
 * stickers to match. The map on the editor is the only state carried between calls; this class
 * itself keeps only shared dependencies.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.content.Context
import android.view.View
import com.bumptech.glide.RequestManager
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.editor.AutoDesignerInteraction
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderInteraction
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.viewmodel.CompositionType
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate

/**
 * Holds the loaders, resources and storyboard params handed to every sticker view it builds;
 * isWysiwygEnabled reaches only video stickers.
 */
class CompositionManager(
    private val imageLoader: ImageLoader,
    private val requestManager: RequestManager,
    private val resourcesDelegate: StickerResourcesDelegate,
    private val storyboardParams: StoryboardParams,
    private val isWysiwygEnabled: Boolean
) {

    fun addSticker(
        sticker: StickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
        editor: EditorView,
        isSelected: Boolean = false
    ) {
        // Each branch casts the model to the class that matches its type, so a model's type and
        // runtime class must agree or the cast throws.
        when (sticker.type) {
            // Image elements get no border interaction and no selection flag; isSelected only
            // reaches image-sticker and text-style stickers.
            CompositionType.IMAGE_ELEMENT -> editor.addImageSticker(initImageSticker(sticker as ImageStickerUIModel, editor.context))
            CompositionType.IMAGE_STICKER_ELEMENT -> editor.addImageStickerSticker(
                initImageStickerSticker(sticker as ImageStickerStickerUIModel, editor.context, editor.borderInteraction, isSelected)
            )
            CompositionType.TEXT_STYLE_ELEMENT -> editor.addTextStyleSticker(
                initTextStyleSticker(
                    sticker as TextStyleStickerUIModel,
                    editor.context,
                    editor.borderInteraction,
                    editor.autoDesignerInteraction,
                    isSelected
                )
            )
            CompositionType.VIDEO_ELEMENT -> editor.addVideoSticker(
                initVideoSticker(
                    sticker as VideoStickerUIModel,
                    eventPlayReady,
                    eventPlayProgress,
                    eventPlayFinished,
                    editor.context
                )
            )
        }
        // Copies the stored map and puts this model under its id, so a model with an existing id
        // replaces the earlier entry.
        val models = editor.getModels().toMutableMap().apply { put(sticker.id, sticker) }
        editor.setModels(models)
    }

    fun removeSticker(stickerId: String, editor: EditorView) {
        editor.removeSticker(stickerId)
    }

    fun setStickers(
        stickers: List<StickerUIModel>,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
        editor: EditorView
    ) {
        // Views are cleared and the map is set to the whole list before adding, and addSticker
        // then puts each model again; for duplicate ids the later model is kept in the map.
        editor.removeAllViews()
        editor.setModels(stickers.toMap())
        stickers.forEach { sticker ->
            addSticker(sticker, eventPlayReady, eventPlayProgress, eventPlayFinished, editor)
        }
    }

    fun updateStickers(
        stickers: List<StickerUIModel>,
        editor: EditorView,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>
    ) {
        val models = editor.getModels()
        // An empty stored map is treated as a first load and goes through a full rebuild.
        if (models.isEmpty()) setStickers(stickers, eventPlayReady, eventPlayProgress, eventPlayFinished, editor)
        else {
            val updatedModels = stickers.toMap()
            val newStickers = mutableListOf<StickerUIModel>()
            val updatedStickers = mutableListOf<StickerUIModel>()
            val selectedStickersIds = mutableSetOf<String>()
            // Example: stored ids {a, b} and incoming [b, c] give updated [b], new [c] and kept
            // ids {b, c}, so a is deleted next.
            stickers.forEach { sticker ->
                if (models.get(sticker.id) != null) updatedStickers.add(sticker)
                else newStickers.add(sticker)
                selectedStickersIds.add(sticker.id)
            }
            val deletedStickers = models.filterNot { selectedStickersIds.contains(it.key) }
            deletedStickers.values.forEach { deletedSticker ->
                removeSticker(deletedSticker.id, editor)
            }
            // addSticker writes each new model into the stored map, but the setModels call below
            // replaces that map with the incoming list, which also drops the deleted ids.
            newStickers.forEach { newSticker ->
                addSticker(newSticker, eventPlayReady, eventPlayProgress, eventPlayFinished, editor)
            }
            updatedStickers.forEach { updatedSticker ->
                updateSticker(updatedSticker, editor, eventPlayReady, eventPlayProgress, eventPlayFinished)
            }
            editor.setModels(updatedModels)
        }
    }

    /**
     * Changes an existing sticker view in place through the editor's update methods instead of
     * rebuilding it; text-style updates pass only the model.
     */
    private fun updateSticker(
        sticker: StickerUIModel,
        editor: EditorView,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>
    ) {
        when (sticker.type) {
            CompositionType.IMAGE_ELEMENT -> editor.updateImageSticker(sticker as ImageStickerUIModel, imageLoader, storyboardParams)
            CompositionType.IMAGE_STICKER_ELEMENT -> editor.updateImageStickerSticker(sticker as ImageStickerStickerUIModel, imageLoader, storyboardParams)
            CompositionType.TEXT_STYLE_ELEMENT -> editor.updateTextStyleSticker(sticker as TextStyleStickerUIModel)
            CompositionType.VIDEO_ELEMENT -> editor.updateVideoSticker(
                sticker as VideoStickerUIModel,
                eventPlayReady,
                eventPlayProgress,
                eventPlayFinished,
                imageLoader,
                storyboardParams
            )
        }
    }

    /**
     * Each init helper gives the view a fresh id from View.generateViewId and fills it from the
     * model inside apply, before the editor receives it.
     */
    private fun initImageSticker(imageStickerUIModel: ImageStickerUIModel, context: Context): ImageSticker {
        return ImageSticker(View.generateViewId(), context, requestManager).apply {
            initUIModel(imageStickerUIModel, imageLoader, storyboardParams)
        }
    }

    private fun initImageStickerSticker(
        imageStickerStickerUIModel: ImageStickerStickerUIModel,
        context: Context,
        interaction: EditorBorderInteraction,
        isSelected: Boolean
    ): ImageStickerSticker {
        return ImageStickerSticker(View.generateViewId(), context, requestManager, interaction).apply {
            initUIModel(imageStickerStickerUIModel, imageLoader, storyboardParams, isSelected)
        }
    }

    private fun initVideoSticker(
        videoStickerUIModel: VideoStickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
        context: Context
    ): VideoSticker {
        // Video stickers take the WYSIWYG flag and the playback events, but no request manager.
        return VideoSticker(View.generateViewId(), context, isWysiwygEnabled).apply {
            initUIModel(videoStickerUIModel, eventPlayReady, eventPlayProgress, eventPlayFinished, imageLoader, storyboardParams)
        }
    }

    private fun initTextStyleSticker(
        textStyleStickerUIModel: TextStyleStickerUIModel,
        context: Context,
        borderInteraction: EditorBorderInteraction,
        autoDesignerInteraction: AutoDesignerInteraction,
        isSelected: Boolean
    ): TextStyleSticker {
        // Text-style stickers are filled from resourcesDelegate rather than imageLoader, and take
        // both editor interactions.
        return TextStyleSticker(View.generateViewId(), context, borderInteraction, autoDesignerInteraction).apply {
            initUIModel(textStyleStickerUIModel, resourcesDelegate, storyboardParams, isSelected)
        }
    }
}
