package com.beldarex.engagement.domain.model.templates

import android.os.Parcelable

/**
 * Implementations must be Parcelable, since Template carries a Tier and is itself Parcelable.
 */
interface Tier : Parcelable {
    val name: String
    val localized: String
}
