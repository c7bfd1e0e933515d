/*
 * Turns a video, a target app type and an optional connected account into that app's PublishData.
 */
package com.valrebex.create.presentation.pts.utils

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.PublishData

interface PublishDataFactory {
    fun create(video: Video, type: ConnectedAppType, connectedApp: ConnectedApp?): PublishData
}
