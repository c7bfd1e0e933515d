/*
 * Keeps an editor's sticker models as a map from sticker id to model in a view tag, with helpers
 * to read it, write it and build it from a list.
 */
@file:JvmName("CompositionManagerKt")

package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel

// The sticker models of an editor are kept in the view's tag.
fun EditorView.getModels(): Map<String, StickerUIModel> =
    (getTag(R.id.stickerManagerModels) as? Map<String, StickerUIModel>) ?: HashMap()

/**
 * The given map is stored as the tag value; getModels returns whatever map was stored here.
 */
fun EditorView.setModels(value: Map<String, StickerUIModel>) {
    setTag(R.id.stickerManagerModels, value)
}

/**
 * If two models share an id, the later one in the list is kept.
 */
fun List<StickerUIModel>.toMap(): Map<String, StickerUIModel> = this.associate { it.id to it }
