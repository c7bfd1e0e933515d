package com.valrebex.create.presentation.pts.data

import android.os.Parcelable

import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.publish.PublishData
import kotlinx.parcelize.Parcelize

/**
 * The type of platform to publish to, with the optional ConnectedApp model for it.
 */
@Parcelize
data class PtsDestination(
    val type: PtsDestinationType,
    var connectedApp: ConnectedApp? = null,
    /** The publish data chosen for this destination so far, if any. */
    val publishData: PublishData? = null
) : Parcelable
