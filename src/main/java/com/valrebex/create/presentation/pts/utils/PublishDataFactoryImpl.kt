/*
 * Fills default publish settings from a video for Facebook or YouTube: the video name, an empty
 * string, an empty list, and the first page or category of the connected app. Any other type
 * throws IllegalArgumentException.
 */
package com.valrebex.create.presentation.pts.utils

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.FacebookPublishData
import com.valrebex.domain.model.publish.PublishData
import com.valrebex.domain.model.publish.YouTubePrivacy
import com.valrebex.domain.model.publish.YouTubePublishData

internal class PublishDataFactoryImpl : PublishDataFactory {
    override fun create(video: Video, type: ConnectedAppType, connectedApp: ConnectedApp?): PublishData =
        when (type) {
            // A null connectedApp, or an empty pages or categories list, makes that field null
            // through firstOrNull.
            ConnectedAppType.FACEBOOK -> FacebookPublishData(
                video.name,
                "",
                connectedApp?.pages?.firstOrNull(),
                connectedApp?.categories?.firstOrNull(),
                emptyList()
            )
            // YouTube settings default to PUBLIC privacy.
            ConnectedAppType.YOUTUBE -> YouTubePublishData(
                video.name,
                "",
                emptyList(),
                YouTubePrivacy.PUBLIC,
                connectedApp?.categories?.firstOrNull()
            )
            else -> throw IllegalArgumentException("Unknown app type")
        }
}
