/*
 * Turns the image processing steps for one file in one session and flow into analytics events.
 * Each public method builds properties from the source file. The finished events also use the
 * output, skip status or error. All of them send through one helper that adds the common flow,
 * location and integration keys and passes the map to the tracker with an event version. Every
 * event uses version 2, except uploading-finished, which uses version 4.
 */
package com.beldarex.domain.usecase.local.image

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.bytesToMegabytes
import com.beldarex.domain.millisecondsToSeconds
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.domain.usecase.getErrorDomain
import com.beldarex.domain.usecase.getEventStatus
import com.beldarex.transcoding.ImageTranscodingError
import kotlin.collections.lastOrNull

class ImageProcessingAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val vsid: String,
    private val flow: String,
    private val file: MediaFile
) : ImageProcessingAnalytics {

    /**
     * Takes the text after the last dot, e.g. "photo.heic" gives "heic". A name with no dot yields
     * the whole name.
     */
    private val fileFormat get() = file.fileName.split('.').lastOrNull()

    /**
     * Applies the same extension rule to any file and returns null when the file or its name is
     * null.
     */
    private fun getSourceFormat(file: MediaFile?) = file?.fileName
        ?.split('.')
        ?.lastOrNull()

    private fun getUploadBitrate(
        fileSize: Long,
        uploadTime: Long
    ): Float {
        // If either value is zero, the result is 0 and no division happens. Otherwise, e.g., a
        // size that converts to 10 MB over a time that converts to 4 s gives 2.5.
        return if (fileSize == 0L || uploadTime == 0L) {
            0f
        } else {
            fileSize.bytesToMegabytes() / uploadTime.millisecondsToSeconds()
        }
    }

    private fun sendEvent(
        eventName: String,
        version: AnalyticsEventVersions,
        vararg properties: Pair<String, Any?>
    ) {
        // The common keys come first and the properties are spread after them. mapOf keeps the
        // last value for a repeated key, so a caller's key, such as the "flow" sent again on
        // transcoding-finished, replaces the common one.
        analyticsTracker.sendEvent(
            eventName,
            mapOf(
                "flow" to flow,
                "location" to "",
                "third_party_integration" to null,
                *properties
            ),
            version
        )
    }

    override fun logImageTranscodingFinished(output: MediaFile?, skipStatus: ProcessingSkipStatus?, throwable: Throwable?) {
        // Width and height are joined with no separator, e.g. 1920 and 1080 give "19201080". The
        // value is null when there is no output, and that case also marks the event as not
        // transcodable.
        val resolution = output?.let { "${output.width}${output.height}" }

        // A transcoder error reports a fixed domain and its own code. Any other throwable reports
        // its class name with code -1. No throwable leaves both values null.
        val (errorDomain, errorCode) = when (throwable) {
            is ImageTranscodingError -> "TranscoderDomain" to throwable.errorCode
            is Throwable -> throwable::class.simpleName to -1
            else -> null to null
        }

        // Source fields always describe the constructor's file. Output fields come from the result
        // and are null when there is no result.
        sendEvent(
            "vimeo.asset_image_transcoding_finished",
            AnalyticsEventVersions.V_2,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to this@ImageProcessingAnalyticsImpl.file.uuid,
            "is_downloadable" to false,
            "is_transcodable" to (output != null),
            "download_source" to null,
            "transcode_resolutions" to resolution,
            "source_size" to this@ImageProcessingAnalyticsImpl.file.fileSize.bytesToMegabytes(),
            "source_asset_id" to this@ImageProcessingAnalyticsImpl.file.localMediaId,
            "source_format" to getSourceFormat(this@ImageProcessingAnalyticsImpl.file),
            "source_width" to this@ImageProcessingAnalyticsImpl.file.width,
            "source_height" to this@ImageProcessingAnalyticsImpl.file.height,
            "source_resolution" to "${this@ImageProcessingAnalyticsImpl.file.width}${this@ImageProcessingAnalyticsImpl.file.height}",
            "output_size" to output?.fileSize?.bytesToMegabytes(),
            "output_format" to output?.format,
            "output_width" to output?.width,
            "output_height" to output?.height,
            "output_resolution" to resolution,
            "status" to status(skipStatus, throwable),
            "error_domain" to errorDomain,
            "error_code" to errorCode,
        )
    }

    override fun logImageTranscodingStarted() {
        // Only source fields are known at this point, so transcodability is sent as true and every
        // output field is sent as null.
        sendEvent(
            "vimeo.asset_image_transcoding_started",
            AnalyticsEventVersions.V_2,
            "vsid" to vsid,
            "processing_id" to file.uuid,
            "is_downloadable" to false,
            "is_transcodable" to true,
            "download_source" to null,
            "transcode_resolutions" to null,
            "source_asset_id" to file.localMediaId,
            "source_size" to file.fileSize.bytesToMegabytes(),
            "source_format" to fileFormat,
            "source_width" to file.width,
            "source_height" to file.height,
            "source_resolution" to "${file.width}${file.height}",
            "output_format" to null,
            "output_width" to null,
            "output_height" to null,
            "output_resolution" to null
        )
    }

    /**
     * fileSize and uploadTime feed only the bitrate. Sizes and dimensions come from the
     * constructor's file, the output fields repeat the source values, and is_transcodable is
     * false.
     */
    override fun logImageUploadingFinished(
        isWifi: Boolean,
        fileSize: Long,
        uploadTime: Long,
        skipStatus: ProcessingSkipStatus?,
        error: MediaUploadRepository.Error?,
    ) {
        val size = file.fileSize.bytesToMegabytes()
        val extension = this@ImageProcessingAnalyticsImpl.fileFormat
        val resolution = "${file.width}${file.height}"
        sendEvent(
            "vimeo.asset_image_uploading_finished",
            AnalyticsEventVersions.V_4,
            "vsid" to vsid,
            "processing_id" to file.uuid,
            "is_downloadable" to false,
            "is_transcodable" to false,
            "is_wifi" to isWifi,
            "download_source" to null,
            "transcode_resolutions" to null,
            "upload_bitrate" to getUploadBitrate(fileSize, uploadTime),
            "source_asset_id" to file.localMediaId,
            "source_size" to size,
            "source_format" to extension,
            "source_width" to file.width,
            "source_height" to file.height,
            "source_resolution" to resolution,
            "output_format" to extension,
            "output_size" to size,
            "output_width" to file.width,
            "output_height" to file.height,
            "output_resolution" to resolution,
            "status" to error.getEventStatus(),
            "error_domain" to error?.getErrorDomain(),
            "error_code" to error?.code
        )
    }

    /**
     * Sends the same source-equals-output properties as uploading-finished, without bitrate,
     * Wi-Fi, status or error.
     */
    override fun logImageUploadingStarted() {
        val size = file.fileSize.bytesToMegabytes()
        val extension = this@ImageProcessingAnalyticsImpl.fileFormat
        val resolution = "${file.width}${file.height}"
        sendEvent(
            "vimeo.asset_image_uploading_started",
            AnalyticsEventVersions.V_2,
            "vsid" to vsid,
            "processing_id" to file.uuid,
            "is_downloadable" to false,
            "is_transcodable" to false,
            "download_source" to null,
            "transcode_resolutions" to null,
            "source_asset_id" to file.localMediaId,
            "source_size" to size,
            "source_format" to extension,
            "source_width" to file.width,
            "source_height" to file.height,
            "source_resolution" to resolution,
            "output_size" to size,
            "output_format" to extension,
            "output_width" to file.width,
            "output_height" to file.height,
            "output_resolution" to resolution
        )
    }

    /**
     * A skip status wins over any throwable and is sent as its lowercased name. Otherwise the
     * result is "success" when there is no throwable and "failure" when there is one.
     */
    private fun status(skipStatus: ProcessingSkipStatus?, throwable: Throwable?): String = when {
        skipStatus != null -> skipStatus.name.lowercase()
        throwable == null -> "success"
        else -> "failure"
    }
}
