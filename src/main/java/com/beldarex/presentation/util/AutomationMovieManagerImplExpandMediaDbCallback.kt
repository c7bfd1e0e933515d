package com.beldarex.presentation.util

import com.beldarex.domain.model.gallery.Asset

/**
 * Adapts the manager to the media database expansion callback and passes all six arguments
 * unchanged and in order; the earliest and latest assets may be null.
 */
internal fun AutomationMovieManagerImpl.expandServerMediaDbCallback(): (
    deviceId: String,
    localEvents: List<Asset.LocalAsset>,
    forceToLoadServerEvents: Boolean,
    earlyDate: Asset.LocalAsset?,
    latestDate: Asset.LocalAsset?,
    waitToExpand: Int
) -> Unit =
    { deviceId, localEvents, forceToLoadServerEvents, earlyDate, latestDate, waitToExpand ->
        this.startExpandMediaDbUploading(
            deviceId,
            localEvents,
            forceToLoadServerEvents,
            earlyDate,
            latestDate,
            waitToExpand
        )
    }
