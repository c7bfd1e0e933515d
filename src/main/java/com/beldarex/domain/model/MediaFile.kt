/*
 * Describes one media file, local or from a service, as transcoding input. Its fileId doubles as
 * the local path, it is local only when serviceName is null, and clientFileId is rebuilt from a
 * few fields on every read. mergeWith returns a copy with stream metadata laid over it.
 */
package com.beldarex.domain.model

import com.beldarex.transcoding.FileMetadata
import com.beldarex.transcoding.InputFile
import java.util.UUID

/**
 * Interpolates the fields into a JSON-shaped string, so files with equal path, name, size, video
 * flag and modified date get equal ids whatever their uuid.
 */
private fun MediaFile.generateClientFileId(): String =
    """{"path":"${fileId}","name":"${fileName}","size":${fileSize},"is_video":${isVideoFile},"modified_date":${modifiedDate}}"""

data class MediaFile(
    var fileName: String,
    val fileSize: Long,
    val serviceName: String?,
    val fileId: String,
    val localMediaId: String? = null,
    val isVideoFile: Boolean,
    val modifiedDate: Long,
    val creationDate: Long = 0,
    override val width: Int = 0,
    override val height: Int = 0,
    val hash: String? = null,
    val accessToken: String? = null,
    val recentlyUploaded: Boolean = false,
    val uuid: String = UUID.randomUUID().toString(),
    val duration: Long = 0L,
    val bitrate: Int = 0,
    val format: String? = null,
    val fps: Float = 0F,
    val mediaCodec: String? = null,
    val audioCodec: String? = null,
    val transcodingTime: Long? = null,
    val uploadingTime: Long? = null
) : InputFile {
    override val localFilePath: String
        get() = fileId
    /**
     * Any non-null serviceName, even an empty one, makes the file non-local.
     */
    override val isLocalMedia: Boolean
        get() = serviceName == null
    val isLocalVideo: Boolean
        get() = isLocalMedia && isVideoFile

    val clientFileId: String
        get() = this.generateClientFileId()

    /**
     * Prints only some fields and recomputes clientFileId on each call.
     */
    override fun toString(): String {
        return "MediaFile(" +
            "fileName='$fileName', " +
            "fileSize=$fileSize, " +
            "serviceName=$serviceName, " +
            "fileId='$fileId', " +
            "isVideoFile=$isVideoFile, " +
            "width=$width, " +
            "height=$height, " +
            "recentlyUploaded=$recentlyUploaded, " +
            "clientFileId=$clientFileId)"
    }
}

/**
 * A null receiver returns source unchanged; otherwise only dimensions, bitrate, fps and codecs are
 * replaced, and duration, format and the rest stay from source.
 */
fun FileMetadata?.mergeWith(source: MediaFile): MediaFile {
    val metadata = this ?: return source
    val width = metadata.width
    val height = metadata.height
    val mediaCodec = metadata.videoCodec
    val audioCodec = metadata.audioCodec
    val fps = metadata.fps

    return source.copy(
        width = width,
        height = height,
        bitrate = metadata.bitrate,
        fps = fps,
        mediaCodec = mediaCodec,
        audioCodec = audioCodec
    )
}
