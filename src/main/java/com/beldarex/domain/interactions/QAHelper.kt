/*
 * Synchronous Boolean QA switches that pick storyboard test stickers, colors or fonts and force an
 * upload error for each of five media sources.
 */
package com.beldarex.domain.interactions

interface QAHelper {
    fun isAvailable(): Boolean
    fun useStoryboardTestAssetsStickers(): Boolean
    fun useStoryboardTestAssetsColors(): Boolean
    fun useStoryboardTestAssetsFonts(): Boolean
    fun forceLocalMediaUploadError(): Boolean
    fun forceStockMediaUploadError(): Boolean
    fun forceUploadsMediaUploadError(): Boolean
    fun forceGooglePhotosMediaUploadError(): Boolean
    fun forceVimeoVideosMediaUploadError(): Boolean
    fun useAutomaticFriendlySettings(): Boolean
}
