/*
 * Converts domain destinations into adapter items, one for each destination and in the same order.
 * The destination type picks the icon and title, and getDescription picks a status line. The error
 * helper checks the connected app against the video's publish settings to set the warning flag. A
 * destination counts as selected whenever it has publish data, and all text is resolved through
 * the given context.
 */
package com.valrebex.create.presentation.pts.main.adapter

import android.content.Context

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsCheckErrorResult
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationAdapterItem
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.vimeocreate.videoeditor.moviemaker.R

class PtsAdapterItemsConverter(private val context: Context, private val ptsErrorHelper: PtsErrorHelper) {

    private fun convertToAdapterItem(
        video: Video,
        ptsDestination: PtsDestination
    ): PtsDestinationAdapterItem {
        return PtsDestinationAdapterItem(
            ptsDestinationType = ptsDestination.type,
            iconRes = when (ptsDestination.type) {
                PtsDestinationType.FACEBOOK -> R.drawable.ic_pts_facebook
                PtsDestinationType.YOUTUBE -> R.drawable.ic_youtube
                PtsDestinationType.INSTAGRAM -> R.drawable.ic_instagram
                PtsDestinationType.PINTEREST -> R.drawable.ic_pinterest
            },
            title = string(
                when (ptsDestination.type) {
                    PtsDestinationType.FACEBOOK -> R.string.facebook
                    PtsDestinationType.YOUTUBE -> R.string.youtube
                    PtsDestinationType.INSTAGRAM -> R.string.instagram
                    PtsDestinationType.PINTEREST -> R.string.pinterest
                }
            ),
            description = getDescription(ptsDestination),
            hasWarning = ptsErrorHelper.fetchError(
                ptsDestination.connectedApp,
                video.publishToSocial
            ) !is PtsCheckErrorResult.Success,
            selected = ptsDestination.publishData != null
        )
    }

    private fun getDescription(ptsDestination: PtsDestination): String {
        val connectedApp = ptsDestination.connectedApp
        // Instagram and non-connectible types get an empty description, which the adapter then
        // hides.
        return if (ptsDestination.type != PtsDestinationType.INSTAGRAM && ptsDestination.type.isConnectible) {
            string(
                when {
                    ptsDestination.publishData != null -> {
                        R.string.pts_status_ready_to_publish
                    }
                    connectedApp == null -> {
                        R.string.pts_status_disconnected
                    }
                    connectedApp.accessExpired -> {
                        R.string.pts_status_expired
                    }
                    else -> {
                        R.string.pts_status_connected
                    }
                }
            )
        } else {
            ""
        }
    }

    private fun string(id: Int): String {
        return context.getString(id)
    }

    /**
     * Output keeps the input order and size, and an empty list gives an empty list.
     */
    fun convert(video: Video, ptsDestinations: List<PtsDestination>): List<PtsDestinationAdapterItem> {
        return ptsDestinations.map {
            convertToAdapterItem(video, it)
        }
    }
}
