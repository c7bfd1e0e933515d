package com.valrebex.create.framework.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable description of a downloadable video file.
 */
@Parcelize
data class DownloadVideoFile(
        val width: Int,
        val height: Int,
        val size: Long,
        val url: String,
        val orientation: Orientation
) : Parcelable
