package com.valrebex.create.framework.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable embed holding its HTML.
 */
@Parcelize
data class Embed(
        val html: String
) : Parcelable
