/*
 * Keeps the sticker resource string in one MutableLiveData; updateResources sets its value, so
 * observers of getTextStickerResources receive the new string.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import androidx.lifecycle.MutableLiveData

class StickerResourcesDelegateImpl : StickerResourcesDelegate {

    private val textStickerResources: MutableLiveData<String> = MutableLiveData()

    override fun updateResources(assets: String) {
        getTextStickerResources().value = assets
    }

    override fun getTextStickerResources(): MutableLiveData<String> = textStickerResources
}
