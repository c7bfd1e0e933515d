/*
 * Builds and sends four video analytics events, for transcoding started and finished and uploading
 * started and finished, each describing one source file and, where given, its processed output.
 * Each public log method turns the MediaFile fields into key/value pairs, converting sizes,
 * durations and bitrates with the shared bytesToMegabytes, millisecondsToSeconds and bitrateToMbps
 * helpers. It then passes them to the private sendEvent, which adds two common keys and forwards
 * the map and a per-event version to AnalyticsTracker. The constructor values vsid, flow and
 * transcodingInfo are read-only and shared by every event from one instance. The class holds no
 * mutable state of its own.
 */
package com.beldarex.domain.usecase.local.video

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.bitrateToMbps
import com.beldarex.domain.bytesToMegabytes
import com.beldarex.domain.millisecondsToSeconds
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.domain.usecase.getErrorDomain
import com.beldarex.domain.usecase.getEventStatus
import com.beldarex.domain.usecase.getVideoTranscodingFinishedErrorDomain
import com.beldarex.domain.usecase.provideFlow
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscodingInfo
import com.beldarex.transcoding.VideoInfo

/**
 * Property keys for the event maps; renaming a string changes the key the tracker receives for
 * every event that uses it.
 */
private const val TRANSCODE_BITRATE = "transcode_bitrate"
private const val UPLOAD_BITRATE = "upload_bitrate"
private const val TRANSCODE_TIME = "transcode_time"
private const val UPLOAD_TIME = "upload_time"
private const val SOURCE_SIZE = "source_size"
private const val SOURCE_FORMAT = "source_format"
private const val SOURCE_VIDEO_CODEC = "source_video_codec"
private const val SOURCE_AUDIO_CODEC = "source_audio_codec"
private const val SOURCE_WIDTH = "source_width"
private const val SOURCE_HEIGHT = "source_height"
private const val SOURCE_RESOLUTION = "source_resolution"
private const val SOURCE_BITRATE = "source_bitrate"
private const val SOURCE_LENGTH = "source_length"
private const val DOWNLOAD_SOURCE = "download_source"
private const val IS_TRANSCODABLE = "is_transcodable"
private const val IS_DOWNLOADABLE = "is_downloadable"
private const val OUTPUT_SIZE = "output_size"
private const val OUTPUT_FORMAT = "output_format"
private const val OUTPUT_VIDEO_CODEC = "output_video_codec"
private const val OUTPUT_AUDIO_CODEC = "output_audio_codec"
private const val OUTPUT_WIDTH = "output_width"
private const val OUTPUT_HEIGHT = "output_height"
private const val OUTPUT_RESOLUTION = "output_resolution"
private const val PROCESSING_ID = "processing_id"
private const val FLOW = "flow"
private const val TRANSCODE_RESOLUTIONS = "transcode_resolutions"
private const val VSID = "vsid"
private const val THIRD_PARTY = "third_party_integration"

/**
 * STATUS, ERROR_DOMAIN and ERROR_CODE appear only in the two finished events, where an error and
 * skip status are passed in.
 */
private const val STATUS = "status"
private const val ERROR_DOMAIN = "error_domain"
private const val ERROR_CODE = "error_code"
private const val OUTPUT_LENGTH = "output_length"

/**
 * IS_WIFI is sent only by the uploading events, while LOCATION is added to every event by
 * sendEvent.
 */
private const val OUTPUT_BITRATE = "output_bitrate"
private const val IS_WIFI = "is_wifi"
private const val LOCATION = "location"
private const val SOURCE_VIDEO_FPS = "source_video_fps"
private const val SOURCE_ASSET_ID = "source_asset_id"

/**
 * Event names given to the tracker; VSID_TRANSCODING is the name of the transcoding started event
 * even though it has no "started" suffix.
 */
private const val VSID_TRANSCODING = "vimeo.asset_video_transcoding_started"
private const val VSID_UPLOADING_STARTED = "vimeo.asset_video_uploading_started"
private const val VSID_UPLOADING_FINISHED = "vimeo.asset_video_uploading_finished"
private const val VSID_TRANSCODING_FINISHED = "vimeo.asset_video_transcoding_finished"

/**
 * vsid is sent unchanged under the vsid key in every event. flow is combined with the fallback
 * type by provideFlow and is also passed to lowQuality. transcodingInfo decides both
 * is_transcodable and transcode_resolutions.
 */
class VideoUploadAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val vsid: String,
    private val flow: String?,
    private val transcodingInfo: TranscodingInfo
) : VideoUploadAnalytics {

    /**
     * Returns false whenever transcodingInfo is not TranscodingData; otherwise it returns true
     * only when lowQuality reports false for the file's measurements.
     */
    private fun getIsTranscodable(file: MediaFile): Boolean {
        if (transcodingInfo !is TranscodingInfo.TranscodingData) return false

        // The arguments are positional, so their order must match VideoInfo's constructor;
        // swapping two fields of the same type, such as width and height, would still compile.
        val videoInfo = VideoInfo(
            file.width,
            file.height,
            file.fileSize,
            file.duration,
            file.fps,
            file.bitrate,
            file.format
        )

        return !videoInfo.lowQuality(transcodingInfo, flow)
    }

    /**
     * Takes the text after the last dot, so "clip.final.mp4" gives "mp4". A name with no dot
     * returns the whole name, a trailing dot gives an empty string, and a null file or file name
     * gives null.
     */
    private fun getSourceFormat(file: MediaFile?): String? =
        file?.fileName?.split('.')?.lastOrNull()

    /**
     * Divides the source size, not the output size, by the output's transcoding time. For example,
     * a 50-megabyte source transcoded in 10 seconds reports 5.
     */
    private fun getTranscodeBitrate(sourceFile: MediaFile?, outputFile: MediaFile?): Float =
        if (
            sourceFile == null ||
            outputFile == null ||
            sourceFile.fileSize == 0L ||
            outputFile.transcodingTime == null ||
            outputFile.transcodingTime == 0L
        ) {
            // Returning 0F on a zero size or a zero or null time avoids dividing by zero and keeps
            // the value a Float when there is no output file yet.
            0F
        } else {
            sourceFile.fileSize.bytesToMegabytes() /
                outputFile.transcodingTime.millisecondsToSeconds()
        }

    private fun getTranscodeResolutions(): String {
        // Without transcoding data there are no target resolutions, so an empty string is reported.
        val transcodingInfo = this.transcodingInfo as? TranscodingInfo.TranscodingData ?: return ""
        // A target of width 1280 and height 720 is reported as "1280x720".
        return "${transcodingInfo.width}x${transcodingInfo.height}"
    }

    /**
     * Divides the output size by its uploading time, so 20 megabytes uploaded in 4 seconds reports
     * 5. Any time that is null, zero or negative gives 0F instead.
     */
    private fun getUploadBitrate(outputFile: MediaFile?): Float =
        if (
            outputFile == null ||
            outputFile.fileSize == 0L ||
            outputFile.uploadingTime == null ||
            outputFile.uploadingTime <= 0
        ) {
            0F
        } else {
            outputFile.fileSize.bytesToMegabytes() / outputFile.uploadingTime.millisecondsToSeconds()
        }

    /**
     * The two defaults come before the spread properties, and in mapOf a later duplicate key
     * replaces an earlier one. A caller passing LOCATION or THIRD_PARTY would therefore override
     * the default, and duplicate keys among the properties keep the last value. Null values stay
     * in the map as null entries rather than being dropped.
     */
    private fun sendEvent(eventName: String, version: AnalyticsEventVersions, vararg properties: Pair<String, Any?>) {
        analyticsTracker.sendEvent(
            eventName,
            mapOf(
                LOCATION to "",
                THIRD_PARTY to null,
                *properties
            ),
            version
        )
    }

    /**
     * Sent as version V_4. A null outputFile makes each output field null, except
     * OUTPUT_RESOLUTION, whose string template turns it into "nullxnull". The error domain comes
     * from the transcoding-specific mapping, and the status combines the possibly null error with
     * skipStatus.
     */
    override fun logVideoTranscodingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        error: MediaUploadRepository.Error?,
        skipStatus: ProcessingSkipStatus,
        transcoderFallbackType: TranscoderFallbackType
    ) {
        // A missing output or transcoding time is reported two ways: TRANSCODE_TIME becomes null,
        // while TRANSCODE_BITRATE becomes 0F.
        sendEvent(
            VSID_TRANSCODING_FINISHED,
            AnalyticsEventVersions.V_4,
            VSID to vsid,
            FLOW to provideFlow(flow, transcoderFallbackType),
            PROCESSING_ID to sourceFile.uuid,
            IS_DOWNLOADABLE to false,
            IS_TRANSCODABLE to getIsTranscodable(sourceFile),
            DOWNLOAD_SOURCE to null,
            TRANSCODE_RESOLUTIONS to getTranscodeResolutions(),
            TRANSCODE_TIME to outputFile?.transcodingTime?.let { it.millisecondsToSeconds() },
            TRANSCODE_BITRATE to getTranscodeBitrate(sourceFile, outputFile),
            SOURCE_SIZE to sourceFile.fileSize.bytesToMegabytes(),
            SOURCE_ASSET_ID to sourceFile.localMediaId,
            SOURCE_FORMAT to getSourceFormat(sourceFile),
            SOURCE_VIDEO_CODEC to sourceFile.mediaCodec,
            SOURCE_AUDIO_CODEC to sourceFile.audioCodec,
            SOURCE_WIDTH to sourceFile.width,
            SOURCE_HEIGHT to sourceFile.height,
            SOURCE_RESOLUTION to "${sourceFile.width}x${sourceFile.height}",
            SOURCE_LENGTH to sourceFile.duration.millisecondsToSeconds(),
            SOURCE_BITRATE to sourceFile.bitrate.bitrateToMbps(),
            SOURCE_VIDEO_FPS to sourceFile.fps,
            OUTPUT_SIZE to outputFile?.let { it.fileSize.bytesToMegabytes() },
            OUTPUT_FORMAT to outputFile?.format,
            OUTPUT_VIDEO_CODEC to outputFile?.mediaCodec,
            OUTPUT_AUDIO_CODEC to outputFile?.audioCodec,
            OUTPUT_WIDTH to outputFile?.width,
            OUTPUT_HEIGHT to outputFile?.height,
            OUTPUT_RESOLUTION to "${outputFile?.width}x${outputFile?.height}",
            OUTPUT_BITRATE to outputFile?.let { it.bitrate.bitrateToMbps() },
            OUTPUT_LENGTH to outputFile?.let { it.duration.millisecondsToSeconds() },
            STATUS to error.getEventStatus(skipStatus),
            ERROR_DOMAIN to error?.getVideoTranscodingFinishedErrorDomain(),
            ERROR_CODE to error?.code
        )
    }

    /**
     * Sent as version V_3 before any output exists. provideFlow gets no failedFallback argument
     * here, and the event has no size, status or error keys for the output.
     */
    override fun logVideoTranscodingStarted(
        sourceFile: MediaFile,
        transcoderFallbackType: TranscoderFallbackType
    ) {
        // The output keys are listed with explicit null values so they are still present in the
        // map; OUTPUT_RESOLUTION is plain null here rather than the "nullxnull" string the other
        // events produce.
        sendEvent(
            VSID_TRANSCODING,
            AnalyticsEventVersions.V_3,
            VSID to vsid,
            FLOW to provideFlow(flow, transcoderFallbackType),
            PROCESSING_ID to sourceFile.uuid,
            IS_DOWNLOADABLE to false,
            IS_TRANSCODABLE to getIsTranscodable(sourceFile),
            DOWNLOAD_SOURCE to null,
            TRANSCODE_RESOLUTIONS to getTranscodeResolutions(),
            SOURCE_ASSET_ID to sourceFile.localMediaId,
            SOURCE_SIZE to sourceFile.fileSize.bytesToMegabytes(),
            SOURCE_FORMAT to getSourceFormat(sourceFile),
            SOURCE_VIDEO_CODEC to sourceFile.mediaCodec,
            SOURCE_AUDIO_CODEC to sourceFile.audioCodec,
            SOURCE_WIDTH to sourceFile.width,
            SOURCE_HEIGHT to sourceFile.height,
            SOURCE_RESOLUTION to "${sourceFile.width}x${sourceFile.height}",
            SOURCE_BITRATE to sourceFile.bitrate.bitrateToMbps(),
            SOURCE_LENGTH to sourceFile.duration.millisecondsToSeconds(),
            SOURCE_VIDEO_FPS to sourceFile.fps,
            OUTPUT_FORMAT to null,
            OUTPUT_VIDEO_CODEC to null,
            OUTPUT_AUDIO_CODEC to null,
            OUTPUT_WIDTH to null,
            OUTPUT_HEIGHT to null,
            OUTPUT_RESOLUTION to null
        )
    }

    /**
     * Sent as version V_6. Unlike transcoding finished, it reports Wi-Fi availability and upload
     * time and bitrate, passes failedFallback to provideFlow, and maps the error with the general
     * getErrorDomain.
     */
    override fun logVideoUploadingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        error: MediaUploadRepository.Error?,
        skipStatus: ProcessingSkipStatus,
        transcoderFallbackType: TranscoderFallbackType,
        failedFallback: Boolean
    ) {
        // UPLOAD_TIME converts any non-null uploadingTime, including zero or negative values,
        // while UPLOAD_BITRATE falls back to 0F for those same values.
        sendEvent(
            VSID_UPLOADING_FINISHED,
            AnalyticsEventVersions.V_6,
            VSID to vsid,
            FLOW to provideFlow(flow, transcoderFallbackType, failedFallback),
            PROCESSING_ID to sourceFile.uuid,
            IS_DOWNLOADABLE to false,
            IS_TRANSCODABLE to getIsTranscodable(sourceFile),
            IS_WIFI to isWifiAvailable,
            DOWNLOAD_SOURCE to null,
            TRANSCODE_RESOLUTIONS to getTranscodeResolutions(),
            TRANSCODE_TIME to outputFile?.transcodingTime?.let { it.millisecondsToSeconds() },
            TRANSCODE_BITRATE to getTranscodeBitrate(sourceFile, outputFile),
            UPLOAD_BITRATE to getUploadBitrate(outputFile),
            UPLOAD_TIME to outputFile?.uploadingTime?.let { it.millisecondsToSeconds() },
            SOURCE_ASSET_ID to sourceFile.localMediaId,
            SOURCE_SIZE to sourceFile.fileSize.bytesToMegabytes(),
            SOURCE_FORMAT to getSourceFormat(sourceFile),
            SOURCE_WIDTH to sourceFile.width,
            SOURCE_HEIGHT to sourceFile.height,
            SOURCE_RESOLUTION to "${sourceFile.width}x${sourceFile.height}",
            SOURCE_BITRATE to sourceFile.bitrate.bitrateToMbps(),
            SOURCE_LENGTH to sourceFile.duration.millisecondsToSeconds(),
            SOURCE_VIDEO_CODEC to sourceFile.mediaCodec,
            SOURCE_AUDIO_CODEC to sourceFile.audioCodec,
            SOURCE_VIDEO_FPS to sourceFile.fps,
            OUTPUT_SIZE to outputFile?.let { it.fileSize.bytesToMegabytes() },
            OUTPUT_FORMAT to outputFile?.format,
            OUTPUT_VIDEO_CODEC to outputFile?.mediaCodec,
            OUTPUT_AUDIO_CODEC to outputFile?.audioCodec,
            OUTPUT_WIDTH to outputFile?.width,
            OUTPUT_HEIGHT to outputFile?.height,
            OUTPUT_RESOLUTION to "${outputFile?.width}x${outputFile?.height}",
            OUTPUT_LENGTH to outputFile?.let { it.duration.millisecondsToSeconds() },
            OUTPUT_BITRATE to outputFile?.let { it.bitrate.bitrateToMbps() },
            STATUS to error.getEventStatus(skipStatus),
            ERROR_DOMAIN to error?.getErrorDomain(),
            ERROR_CODE to error?.code
        )
    }

    /**
     * Sent as version V_5. It carries the transcoding time and bitrate from outputFile together
     * with the output's description, but has no upload timing, status or error keys.
     */
    override fun logVideoUploadingStarted(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        transcoderFallbackType: TranscoderFallbackType,
        failedFallback: Boolean
    ) {
        // With a null outputFile, every output key is null except OUTPUT_RESOLUTION, which becomes
        // "nullxnull", and TRANSCODE_BITRATE, which becomes 0F.
        sendEvent(
            VSID_UPLOADING_STARTED,
            AnalyticsEventVersions.V_5,
            VSID to vsid,
            FLOW to provideFlow(flow, transcoderFallbackType, failedFallback),
            PROCESSING_ID to sourceFile.uuid,
            IS_DOWNLOADABLE to false,
            IS_TRANSCODABLE to getIsTranscodable(sourceFile),
            IS_WIFI to isWifiAvailable,
            DOWNLOAD_SOURCE to null,
            TRANSCODE_RESOLUTIONS to getTranscodeResolutions(),
            TRANSCODE_TIME to outputFile?.transcodingTime?.let { it.millisecondsToSeconds() },
            TRANSCODE_BITRATE to getTranscodeBitrate(sourceFile, outputFile),
            SOURCE_ASSET_ID to sourceFile.localMediaId,
            SOURCE_SIZE to sourceFile.fileSize.bytesToMegabytes(),
            SOURCE_FORMAT to getSourceFormat(sourceFile),
            SOURCE_WIDTH to sourceFile.width,
            SOURCE_HEIGHT to sourceFile.height,
            SOURCE_RESOLUTION to "${sourceFile.width}x${sourceFile.height}",
            SOURCE_BITRATE to sourceFile.bitrate.bitrateToMbps(),
            SOURCE_LENGTH to sourceFile.duration.millisecondsToSeconds(),
            SOURCE_VIDEO_CODEC to sourceFile.mediaCodec,
            SOURCE_AUDIO_CODEC to sourceFile.audioCodec,
            SOURCE_VIDEO_FPS to sourceFile.fps,
            // Falls back to the file name's extension when no format is set
            OUTPUT_FORMAT to (outputFile?.format ?: getSourceFormat(outputFile)),
            OUTPUT_SIZE to outputFile?.let { it.fileSize.bytesToMegabytes() },
            OUTPUT_VIDEO_CODEC to outputFile?.mediaCodec,
            OUTPUT_AUDIO_CODEC to outputFile?.audioCodec,
            OUTPUT_WIDTH to outputFile?.width,
            OUTPUT_HEIGHT to outputFile?.height,
            OUTPUT_RESOLUTION to "${outputFile?.width}x${outputFile?.height}",
            OUTPUT_LENGTH to outputFile?.let { it.duration.millisecondsToSeconds() },
            OUTPUT_BITRATE to outputFile?.let { it.bitrate.bitrateToMbps() }
        )
    }
}
