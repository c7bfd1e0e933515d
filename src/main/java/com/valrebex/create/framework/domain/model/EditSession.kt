package com.valrebex.create.framework.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Describes the state of an edit session: music licensing, resolution, rating,
 * watermark, minimum tier and whether it is a fallback.
 */
@Parcelize
data class EditSession(
        val isMusicLicensed: Boolean,
        val isMaxResolution: Boolean,
        val isRated: Boolean,
        val hasWatermark: Boolean,
        val minTierForMovie: MinTierForMovie,
        val isFallback: Boolean = false
) : Parcelable
