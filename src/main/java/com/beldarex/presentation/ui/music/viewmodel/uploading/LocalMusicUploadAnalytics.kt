package com.beldarex.presentation.ui.music.viewmodel.uploading

internal interface LocalMusicUploadAnalytics {

    /**
     * isSuccessful defaults to true and errorDomain to null, so a success call needs neither.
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

    /**
     * Each value maps to a lowercase string in the "tab" property of the click event.
     */
    enum class Tab {
        RECOMMENDED, ALL, RECENT
    }
}
