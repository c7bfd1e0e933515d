/*
 * Relays a text sticker double click, with no arguments, to the view model.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddTextDoubleClickRef(private val v: StoryboardViewModel) :
    () -> Unit { override fun invoke() { v.onTextStickerDoubleClick() } }
