/*
 * Turns each upload analytics call into a named event, with a fixed schema version, sent through
 * AnalyticsTracker. Every event goes through sendEvent, which adds a location property in front of
 * the event's own properties. Before sending, size, bitrate and length values are converted with
 * the domain helpers bytesToMegabytes, bitrateToMbps and millisecondsToSeconds. The class keeps no
 * state besides the tracker, so the calls may come in any order.
 */
package com.beldarex.presentation.ui.music.viewmodel.uploading

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsEventVersions.V_1
import com.beldarex.domain.analytics.AnalyticsEventVersions.V_2
import com.beldarex.domain.analytics.AnalyticsEventVersions.V_3
import com.beldarex.domain.analytics.AnalyticsEventVersions.V_4
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.bitrateToMbps
import com.beldarex.domain.bytesToMegabytes
import com.beldarex.domain.millisecondsToSeconds

class LocalMusicUploadAnalyticsImpl(private val analyticsTracker: AnalyticsTracker) : LocalMusicUploadAnalytics {

    /**
     * Divides fileSize in megabytes by uploadTime in seconds, so 10 MB over 4 s after conversion
     * gives 2.5. A zero size or a zero time returns 0f, which also keeps a zero duration out of
     * the divisor.
     */
    private fun getUploadBitrate(fileSize: Long, uploadTime: Long): Float =
        if (fileSize == 0L || uploadTime == 0L) 0f else fileSize.bytesToMegabytes() / uploadTime.millisecondsToSeconds()

    /**
     * The location pair comes first and the caller's pairs are added after it, so a caller pair
     * keyed location would replace it. Pairs with null values stay in the map and are passed on to
     * the tracker.
     */
    private fun sendEvent(eventName: String, version: AnalyticsEventVersions, vararg properties: Pair<String, Any?>) {
        analyticsTracker.sendEvent(
            eventName = eventName,
            properties = mapOf("location" to "music_screen") + properties,
            eventVersion = version
        )
    }


    // V_1 Events
    override fun logShowTermsDialog(vsid: String?) {
        // Records that the music submission terms notification was shown; third_party_integration
        // is always sent as null.
        sendEvent(
            eventName = "view_notification",
            version = V_1,
            "vsid" to vsid,
            "notification_name" to "music_submission_terms",
            "third_party_integration" to null
        )
    }

    override fun logTermsDialogAction(vsid: String?, isAgreed: Boolean) {
        // Uses the same notification_name as logShowTermsDialog; cta is agree when isAgreed is
        // true and cancel otherwise.
        sendEvent(
            eventName = "clicked_on_notification",
            version = V_1,
            "vsid" to vsid,
            "notification_name" to "music_submission_terms",
            "cta" to if (isAgreed) "agree" else "cancel",
            "third_party_integration" to null
        )
    }


    override fun logClickToUpload(vsid: String?, tab: LocalMusicUploadAnalytics.Tab, flow: String) {
        // The when that maps each Tab to a lowercase string is used as an expression, so it must
        // cover every enum value, and a new Tab fails to compile until it gets a branch.
        sendEvent(
            eventName = "vimeo.click_to_upload_your_music",
            version = V_2,
            "vsid" to vsid,
            "third_party_integration" to null,
            "flow" to flow,
            "tab" to when (tab) {
                LocalMusicUploadAnalytics.Tab.RECOMMENDED -> "recommended"
                LocalMusicUploadAnalytics.Tab.ALL -> "all"
                LocalMusicUploadAnalytics.Tab.RECENT -> "recent"
            }
        )
    }

    override fun logMusicProcessingFinished(
        vsid: String,
        flow: String,
        id: String?,
        size: Long,
        format: String,
        length: Long,
        bitrate: Long,
        isSuccessful: Boolean,
        errorDomain: String?
    ) {

        // processing_id and source_asset_id both carry id, source_size and total_size carry the
        // same size, and source and output format carry the same format. On failure status is
        // failure and error_phase is uploading; on success error_phase is null.
        sendEvent(
            eventName = "vimeo.asset_music_processing_finished",
            version = V_2,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to id,
            "source_asset_id" to id,
            "source_size" to size.bytesToMegabytes(),
            "total_size" to size.bytesToMegabytes(),
            "is_downloadable" to false,
            "is_transcodable" to false,
            "source_format" to format,
            "output_format" to format,
            "download_source" to null,
            "source_bitrate" to bitrate.bitrateToMbps(),
            "source_length" to length.millisecondsToSeconds(),
            "status" to if (isSuccessful) "success" else "failure",
            "error_domain" to errorDomain,
            "error_code" to null,
            "error_phase" to if (isSuccessful) null else "uploading",
            "third_party_integration" to null
        )
    }

    override fun logMusicProcessingStarted(
        vsid: String,
        flow: String,
        id: String?,
        size: Long,
        format: String,
        length: Long,
        bitrate: Long
    ) {

        // Unlike the finished event, output_format is null here, and there is no total_size,
        // status or error field.
        sendEvent(
            eventName = "vimeo.asset_music_processing_started",
            version = V_2,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to id,
            "source_asset_id" to id,
            "source_size" to size.bytesToMegabytes(),
            "is_downloadable" to false,
            "is_transcodable" to false,
            "source_format" to format,
            "output_format" to null,
            "download_source" to null,
            "source_bitrate" to bitrate.bitrateToMbps(),
            "source_length" to length.millisecondsToSeconds(),
            "third_party_integration" to null
        )
    }

    override fun logMusicUploadingFinished(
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
        isSuccessful: Boolean,
        errorDomain: String?
    ) {

        // This is the only event sent with schema V_4. Output size, bitrate and length repeat the
        // source values, and upload_bitrate comes from getUploadBitrate using fileSize and
        // uploadTime, which are parameters separate from size and length.
        sendEvent(
            eventName = "vimeo.asset_music_uploading_finished",
            version = V_4,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to id,
            "source_asset_id" to id,
            "source_size" to size.bytesToMegabytes(),
            "output_size" to size.bytesToMegabytes(),
            "is_downloadable" to false,
            "is_transcodable" to false,
            "source_format" to format,
            "output_format" to format,
            "download_source" to null,
            "source_bitrate" to bitrate.bitrateToMbps(),
            "source_length" to length.millisecondsToSeconds(),
            "output_bitrate" to bitrate.bitrateToMbps(),
            "output_length" to length.millisecondsToSeconds(),
            "status" to if (isSuccessful) "success" else "failure",
            "error_domain" to errorDomain,
            "error_code" to null,
            "upload_bitrate" to getUploadBitrate(fileSize, uploadTime),
            "is_wifi" to isWifi,
            "third_party_integration" to null
        )
    }

    override fun logMusicUploadingStarted(
        vsid: String,
        flow: String,
        id: String?,
        size: Long,
        format: String,
        length: Long,
        bitrate: Long
    ) {

        // Carries the same source and output fields as the finished upload event, but no status,
        // error, upload_bitrate or is_wifi.
        sendEvent(
            eventName = "vimeo.asset_music_uploading_started",
            version = V_2,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to id,
            "source_asset_id" to id,
            "source_size" to size.bytesToMegabytes(),
            "output_size" to size.bytesToMegabytes(),
            "is_downloadable" to false,
            "is_transcodable" to false,
            "source_format" to format,
            "output_format" to format,
            "download_source" to null,
            "source_bitrate" to bitrate.bitrateToMbps(),
            "source_length" to length.millisecondsToSeconds(),
            "output_bitrate" to bitrate.bitrateToMbps(),
            "output_length" to length.millisecondsToSeconds(),
            "third_party_integration" to null
        )
    }

    override fun logUploadStatus(vsid: String?, isSuccess: Boolean, flow: String) {
        // Reports the overall outcome with schema V_3; vsid may be null here, while the processing
        // and uploading events require a non-null vsid.
        sendEvent(
            eventName = "vimeo.upload_your_music_status",
            version = V_3,
            "vsid" to vsid,
            "third_party_integration" to null,
            "flow" to flow,
            "status" to if (isSuccess) "success" else "failure"
        )
    }
}
