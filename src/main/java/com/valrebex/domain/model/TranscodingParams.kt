package com.valrebex.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Transcoding settings of a video.
 *
 *  @property type which can be either [TranscodingType.HD] or [TranscodingType.FULL_HD]
 *  @property width of the result video
 *  @property height of the result video
 *  @property bitrate of the result video
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class TranscodingParams(
    val type: TranscodingType,
    val width: Int,
    val height: Int,
    val bitrate: Long
) : Parcelable
