/*
 * Reads a local media file's tracks with MediaExtractor and turns the first video and first audio
 * track into a FileMetadata with size, codec names, frame rate and bitrate. extract gets both
 * track formats from findMediaFormats. It reads their keys through a getInt helper that gives 0
 * for a missing key, and maps MIME types to short names with convertToCodec. When the video
 * bitrate is still 0, it asks MediaMetadataRetriever for the container bitrate. Any failure yields
 * null, and the extractor is released on every path.
 */
package com.valrebex.transcoding.android

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaFormat.KEY_BIT_RATE
import android.media.MediaFormat.KEY_FRAME_RATE
import android.media.MediaFormat.KEY_HEIGHT
import android.media.MediaFormat.KEY_MIME
import android.media.MediaFormat.KEY_WIDTH
import android.media.MediaMetadataRetriever
import com.beldarex.transcoding.FileMetadata
import com.beldarex.transcoding.InputFile
import com.beldarex.transcoding.MetadataExtractor

class NativeMetadataExtractor : MetadataExtractor() {

    /**
     * Width and height start from the input file's values and can only grow. A 1280x720 track on a
     * file recorded as 0x0 gives 1280x720, while a missing key reads as 0 and keeps the file's
     * value. A null localFilePath fails the non-null assertion and, like any other throwable,
     * returns null.
     */
    override suspend fun extract(file: InputFile): FileMetadata? {
        val mediaExtractor = MediaExtractor()
        var width = file.width
        var height = file.height
        return try {
            mediaExtractor.setDataSource(file.localFilePath!!)
            val mediaFormats = findMediaFormats(mediaExtractor)
            val videoCodecName: String
            val frameRate: Int
            var videoBitrate: Int
            val mediaFormat = mediaFormats.video
            if (mediaFormat != null) {
                width = maxOf(mediaFormat.getInt(KEY_WIDTH), width)
                height = maxOf(mediaFormat.getInt(KEY_HEIGHT), height)
                frameRate = mediaFormat.getInt(KEY_FRAME_RATE)
                videoBitrate = mediaFormat.getInt(KEY_BIT_RATE)
                videoCodecName = convertToCodec(mediaFormat.getString(KEY_MIME))
            } else {
                // Without a video track the codec is "undefined" and frame rate and bitrate are 0,
                // which always leads to the container bitrate lookup below.
                videoCodecName = "undefined"
                frameRate = 0
                videoBitrate = 0
            }

            val audioCodecName = mediaFormats.audio?.let {
                convertToCodec(it.getString(KEY_MIME))
            } ?: "undefined"

            // The track carries no bitrate, so fall back to the container's value
            if (videoBitrate == 0) MediaMetadataRetriever().use {
                it.setDataSource(file.localFilePath)
                val bitrateString = it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                // A missing or non-numeric bitrate string leaves the bitrate at 0.
                videoBitrate = bitrateString?.toIntOrNull() ?: 0
            }

            FileMetadata(
                width = width,
                height = height,
                videoCodec = videoCodecName,
                audioCodec = audioCodecName,
                fps = frameRate.toFloat(),
                bitrate = videoBitrate
            )
        } catch (e: Throwable) {
            null
        } finally {
            mediaExtractor.release()
        }
    }

    /**
     * Each track fills at most one slot, and video is checked first. Only the first match per slot
     * is kept, so with two video tracks the lower index wins.
     */
    private fun findMediaFormats(extractor: MediaExtractor): MediaFormats {
        var videoFormat: MediaFormat? = null
        var audioFormat: MediaFormat? = null
        for (index in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(index)
            if (videoFormat == null && format.isVideo()) {
                videoFormat = format
                continue
            }
            if (audioFormat == null && format.isAudio()) {
                audioFormat = format
                continue
            }
        }

        return MediaFormats(video = videoFormat, audio = audioFormat)
    }

    private fun MediaFormat.getInt(key: String): Int = if (containsKey(key)) getInteger(key) else 0

    private fun MediaFormat.isAudio(): Boolean = (getString(KEY_MIME) ?: "").startsWith(TYPE_AUDIO)

    /**
     * A format counts as video either when its MIME type starts with "video" or when it carries
     * both width and height keys, whatever its MIME type.
     */
    private fun MediaFormat.isVideo(): Boolean = (getString(KEY_MIME) ?: "").startsWith(TYPE_VIDEO)
            || containsKey(KEY_HEIGHT) && containsKey(KEY_WIDTH)

    /**
     * Unlisted or null MIME types give "undefined", the same text used when a track is absent.
     */
    private fun convertToCodec(mime: String?) = when (mime) {
        MediaFormat.MIMETYPE_VIDEO_AVC -> "h264"
        MediaFormat.MIMETYPE_VIDEO_MPEG4 -> "mpeg4"
        MediaFormat.MIMETYPE_VIDEO_HEVC -> "hevc"
        MediaFormat.MIMETYPE_VIDEO_H263 -> "h263"
        MediaFormat.MIMETYPE_VIDEO_VP8 -> "vp8"
        MediaFormat.MIMETYPE_VIDEO_VP9 -> "vp9"
        MediaFormat.MIMETYPE_AUDIO_VORBIS -> "vorbis"
        MediaFormat.MIMETYPE_AUDIO_AMR_NB -> "amr_nb"
        MediaFormat.MIMETYPE_AUDIO_AMR_WB -> "amr_wb"
        MediaFormat.MIMETYPE_AUDIO_AAC -> "aac"
        MediaFormat.MIMETYPE_AUDIO_MPEG -> "mpeg1/2"
        MediaFormat.MIMETYPE_AUDIO_G711_ALAW -> "g711-alaw"
        MediaFormat.MIMETYPE_AUDIO_G711_MLAW -> "g711-mlaw"
        else -> "undefined"
    }

    data class MediaFormats(val video: MediaFormat?, val audio: MediaFormat?)
}

private const val TYPE_AUDIO = "audio"

private const val TYPE_VIDEO = "video"

private const val TAG = "NativeExtr"
