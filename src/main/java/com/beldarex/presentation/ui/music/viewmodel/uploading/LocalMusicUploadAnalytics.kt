/*
 * Declares analytics hooks for uploading local music: showing and answering the terms dialog, the
 * upload click, the start and finish of processing and uploading, and the final upload status.
 */
package com.beldarex.presentation.ui.music.viewmodel.uploading

interface LocalMusicUploadAnalytics {

    /**
     * isSuccessful defaults to true and errorDomain to null, so a caller logging a success can
     * leave both out; overrides in implementations take these defaults from the interface.
     */
    fun logMusicUploadingFinished(
        vsid: String,
        flow: String,
        id: String?,
        size: Long,
        format: String,
        length: Long,
        bitrate: Long,
        fileSize: Long,
        uploadTime: Long,
        isWifi: Boolean,
        isSuccessful: Boolean = true,
        errorDomain: String? = null
    )

    fun logMusicProcessingFinished(
        vsid: String,
        flow: String,
        id: String?,
        size: Long,
        format: String,
        length: Long,
        bitrate: Long,
        isSuccessful: Boolean = true,
        errorDomain: String? = null
    )

    fun logShowTermsDialog(vsid: String?)

    fun logTermsDialogAction(vsid: String?, isAgreed: Boolean)

    fun logClickToUpload(vsid: String?, tab: LocalMusicUploadAnalytics.Tab, flow: String)

    fun logMusicProcessingStarted(vsid: String, flow: String, id: String?, size: Long, format: String, length: Long, bitrate: Long)

    fun logMusicUploadingStarted(vsid: String, flow: String, id: String?, size: Long, format: String, length: Long, bitrate: Long)

    fun logUploadStatus(vsid: String?, isSuccess: Boolean, flow: String)

    /**
     * Tab tells logClickToUpload which list the upload click came from.
     */
    enum class Tab {
        RECOMMENDED, ALL, RECENT
    }
}
