package com.beldarex.presentation.util

import com.beldarex.domain.model.gallery.Asset

/**
 * Wraps the manager as a callback that forwards a batch of local assets for real-time uploading.
 */
internal fun AutomationMovieManagerImpl.automationMovieRealTimeEventCallback(): (
    List<Asset.LocalAsset>
) -> Unit =
    {
        this.startRealTimeEventUploading(it)
    }
