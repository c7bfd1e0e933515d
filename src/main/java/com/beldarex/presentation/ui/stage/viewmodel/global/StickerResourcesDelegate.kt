/*
 * Contract for pushing a text-sticker resource string and observing it as LiveData.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import androidx.lifecycle.LiveData

interface StickerResourcesDelegate {
    fun updateResources(assets: String)
    fun getTextStickerResources(): LiveData<String>
}
