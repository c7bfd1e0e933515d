/*
 * Defines the read-only properties of a template as a Parcelable contract, typing orientation and
 * tier as domain values.
 */
package com.beldarex.engagement.domain.model.templates

import android.os.Parcelable

interface Template: Parcelable {
    val vitid: String
    val videoId: String?
    val name: String
    val tags: List<String>
    val thumbnail: String
    val orientation: Orientation
    val videoUrl: String
    val directUrl: String
    val tier: Tier
}
