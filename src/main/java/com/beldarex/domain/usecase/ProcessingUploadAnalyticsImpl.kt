/*
 * Reports the start, end and cancellation of media processing to an analytics tracker. The public
 * entry points drop files whose serviceName is non-empty. Otherwise they branch on isVideoFile to
 * a video or an image event builder, and cancellation is routed through the finish path. Every
 * builder hands an event name, a schema version and property pairs to sendEvent, which merges them
 * with the shared defaults before they reach the tracker. The constructor values vsid, flow and
 * transcodingInfo are read by every event, and transcodingInfo alone decides the video transcoding
 * fields.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.bitrateToMbps
import com.beldarex.domain.bytesToMegabytes
import com.beldarex.domain.millisecondsToSeconds
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.usecase.local.video.lowQuality
import com.beldarex.transcoding.TranscodingInfo
import com.beldarex.transcoding.VideoInfo

/**
 * Holds no mutable state, so the same instance can log any number of files; every event carries
 * the same vsid, and every event except the video finish event carries the same flow.
 */
internal class ProcessingUploadAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val vsid: String,
    private val flow: String,
    private val transcodingInfo: TranscodingInfo
) : ProcessingUploadAnalytics {
    
    override fun logProcessingFinished(
        sourceMediaFile: MediaFile,
        outputMediaFile: MediaFile?,
        error: MediaUploadRepository.Error?,
        processingResult: ProcessingResult?) {
        // A null or empty serviceName lets the event through; any non-empty value ends the call
        // silently.
        if (sourceMediaFile.serviceName?.isNotEmpty() == true) return

        // The when over a Boolean covers both branches, so every remaining file produces exactly
        // one event.
        when (sourceMediaFile.isVideoFile) {
            true -> logVideoProcessingFinished(sourceMediaFile, outputMediaFile, error, processingResult)
            false -> logImageProcessingFinished(sourceMediaFile, outputMediaFile, error)
        }
    }
    
    override fun logProcessingStarted(mediaFile: MediaFile) {
        // Applies the same serviceName filter as logProcessingFinished, so a file skipped at the
        // start is also skipped at the finish.
        if (mediaFile.serviceName?.isNotEmpty() == true) return

        when (mediaFile.isVideoFile) {
            true -> logVideoProcessingStarted(mediaFile)
            false -> logImageProcessingStarted(mediaFile)
        }
    }
    
    override fun logProcessingCanceled(sourceMediaFile: MediaFile) {
        // The event carries no output file and a CancelError, so its status and error fields come
        // from that error like any other failure.
        val error = MediaUploadRepository.Error.CancelError()
        logProcessingFinished(sourceMediaFile, null, error)
    }
    
    /**
     * No output exists yet, so the output fields are sent as explicit nulls rather than left out,
     * keeping the same keys as the finish event.
     */
    fun logVideoProcessingStarted(mediaFile: MediaFile) {
        sendEvent(
            "vimeo.asset_video_processing_started",
            AnalyticsEventVersions.V_3,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to mediaFile.uuid,
            "is_downloadable" to false,
            "is_transcodable" to getIsTranscodable(mediaFile),
            "download_source" to null,
            "transcode_resolutions" to getTranscodeResolutions(),
            "source_asset_id" to mediaFile.localMediaId,
            "source_size" to mediaFile.fileSize.bytesToMegabytes(),
            "source_format" to getFileFormat(mediaFile),
            "source_video_codec" to mediaFile.mediaCodec,
            "source_audio_codec" to mediaFile.audioCodec,
            "source_width" to mediaFile.width,
            "source_height" to mediaFile.height,
            "source_resolution" to "${mediaFile.width}x${mediaFile.height}",
            "source_bitrate" to mediaFile.bitrate.bitrateToMbps(),
            "source_length" to mediaFile.duration.millisecondsToSeconds(),
            "source_video_fps" to mediaFile.fps,
            "output_format" to null,
            "output_video_codec" to null,
            "output_audio_codec" to null
        )
    }

    fun logImageProcessingStarted(mediaFile: MediaFile) {
        // Image events use schema V_2, always report is_transcodable as false and carry no codec,
        // bitrate, length or fps fields.
        sendEvent(
            "vimeo.asset_image_processing_started",
            AnalyticsEventVersions.V_2,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to mediaFile.uuid,
            "is_downloadable" to false,
            "is_transcodable" to false,
            "download_source" to null,
            "transcode_resolutions" to null,
            "source_asset_id" to mediaFile.localMediaId,
            "source_size" to mediaFile.fileSize.bytesToMegabytes(),
            "source_format" to getFileFormat(mediaFile),
            "source_width" to mediaFile.width,
            "source_height" to mediaFile.height,
            "source_resolution" to "${mediaFile.width}x${mediaFile.height}",
            "output_format" to null
        )
    }

    fun logVideoProcessingFinished(
        sourceMediaFile: MediaFile,
        outputMediaFile: MediaFile?,
        error: MediaUploadRepository.Error?,
        processingResult: ProcessingResult?) {
        // Unlike the other events, flow is passed through provideFlow with the transcoder fallback
        // details, so the reported flow can differ from the constructor value; a null
        // processingResult passes nulls and leaves the per-stage statuses null.
        sendEvent(
            "vimeo.asset_video_processing_finished",
            AnalyticsEventVersions.V_4,
            "vsid" to vsid,
            "flow" to provideFlow(flow, processingResult?.transcoderFallbackType, processingResult?.failedFallback),
            "processing_id" to sourceMediaFile.uuid,
            "is_downloadable" to false,
            "is_transcodable" to getIsTranscodable(sourceMediaFile),
            "download_source" to null,
            "transcode_resolutions" to getTranscodeResolutions(),
            "source_format" to getFileFormat(sourceMediaFile),
            "source_asset_id" to sourceMediaFile.localMediaId,
            "source_size" to sourceMediaFile.fileSize.bytesToMegabytes(),
            "source_video_codec" to sourceMediaFile.mediaCodec,
            "source_audio_codec" to sourceMediaFile.audioCodec,
            "source_width" to sourceMediaFile.width,
            "source_height" to sourceMediaFile.height,
            "source_resolution" to "${sourceMediaFile.width}x${sourceMediaFile.height}",
            "source_bitrate" to sourceMediaFile.bitrate.bitrateToMbps(),
            "source_length" to sourceMediaFile.duration.millisecondsToSeconds(),
            "source_video_fps" to sourceMediaFile.fps,
            "output_format" to (outputMediaFile?.format ?: getFileFormat(outputMediaFile)),
            "output_video_codec" to outputMediaFile?.mediaCodec,
            "output_audio_codec" to outputMediaFile?.audioCodec,
            "total_size" to outputMediaFile?.fileSize?.let { it.bytesToMegabytes() },
            "status" to error.getEventStatus(),
            "status_downloading" to null,
            "status_transcoding" to processingResult?.transcodingStatus?.lowercase(),
            "status_uploading" to processingResult?.uploadingStatus?.lowercase(),
            "error_domain" to error?.getErrorDomain(),
            "error_code" to error?.code,
            "error_phase" to error?.getErrorPhase()
        )
    }

    fun logImageProcessingFinished(
        sourceMediaFile: MediaFile,
        outputMediaFile: MediaFile?,
        error: MediaUploadRepository.Error?) {
        // Any non-null error is reported with the phase "uploading", whatever stage it came from.
        sendEvent(
            "vimeo.asset_image_processing_finished",
            AnalyticsEventVersions.V_2,
            "vsid" to vsid,
            "flow" to flow,
            "processing_id" to sourceMediaFile.uuid,
            "total_size" to outputMediaFile?.fileSize?.let { it.bytesToMegabytes() },
            "is_downloadable" to false,
            "is_transcodable" to false,
            "download_source" to null,
            "transcode_resolutions" to null,
            "source_asset_id" to sourceMediaFile.localMediaId,
            "source_size" to sourceMediaFile.fileSize.bytesToMegabytes(),
            "source_format" to getFileFormat(sourceMediaFile),
            "source_width" to sourceMediaFile.width,
            "source_height" to sourceMediaFile.height,
            "source_resolution" to "${sourceMediaFile.width}x${sourceMediaFile.height}",
            "output_format" to (outputMediaFile?.format ?: getFileFormat(outputMediaFile)),
            "status" to error.getEventStatus(),
            "error_domain" to error?.getErrorDomain(),
            "error_code" to error?.code,
            "error_phase" to if (error != null) "uploading" else null
        )
    }

    /**
     * Builds a VideoInfo from the file's properties and negates lowQuality for the current flow,
     * so a file judged low quality counts as not transcodable; without TranscodingData the answer
     * is always false.
     */
    private fun getIsTranscodable(file: MediaFile) =
        if (transcodingInfo is TranscodingInfo.TranscodingData) {
            !VideoInfo(file.width, file.height, file.fileSize, file.duration, file.fps, file.bitrate, file.format).lowQuality(
                transcodingInfo,
                flow
            )
        } else {
            false
        }

    /**
     * Returns null unless transcodingInfo is TranscodingData; only the video
     * events call this.
     */
    private fun getTranscodeResolutions() =
        (transcodingInfo as? TranscodingInfo.TranscodingData)?.let { "${it.width}x${it.height}" }

    /**
     * Takes the text after the last dot, so "clip.final.mp4" gives "mp4"; a name with no dot gives
     * the whole name back, and a null file or fileName gives null. The finish events use this only
     * when the output's format is null.
     */
    private fun getFileFormat(file: MediaFile?) = file?.fileName?.split('.')?.lastOrNull()

    // Adds the properties shared by every processing event.
    private fun sendEvent(eventName: String, version: AnalyticsEventVersions, vararg properties: Pair<String, Any?>) {
        // The spread pairs come after the defaults in mapOf, so a caller property with the same
        // key, such as "location", would replace the default value.
        analyticsTracker.sendEvent(
            eventName,
            mapOf("location" to "", "third_party_integration" to null, *properties),
            version
        )
    }
}
