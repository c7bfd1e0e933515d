package com.beldarex.presentation.service.automation

import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.model.gallery.Asset

/**
 * What the automation movie manager asks of the running service: upload an event's media under a
 * new vsid, or stop.
 */
interface AutomationServiceListener {

    fun startMediaUploading(assets: List<Asset.LocalAsset>, deviceId: String)

    fun startMediaUploading(event: HistoryEvent, deviceId: String)

    fun stopService()
}
