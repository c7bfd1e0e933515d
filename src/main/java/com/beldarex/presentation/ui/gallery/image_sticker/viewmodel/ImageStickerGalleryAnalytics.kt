/*
 * Analytics contract for the sticker gallery: set the flow, then log category and sticker choices.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

interface ImageStickerGalleryAnalytics {

    fun setAnalyticsFlow(type: String)

    fun logSelectCategory(name: String, vsid: String)
    fun logSelectSticker(stickerId: String, name: String, vsid: String)
}
