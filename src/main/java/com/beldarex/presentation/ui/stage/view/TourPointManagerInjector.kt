package com.beldarex.presentation.ui.stage.view

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.valvono.managers.TourPointManager
import injection.CreationExtras

/**
 * Lazily resolves a TourPointManager from the component's container on each call, passing the
 * optional qualifier and parameters through unchanged.
 */
internal class TourPointManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: CreationExtras?,
    private val parameters: Function0<*>?
) : () -> TourPointManager {

    override fun invoke(): TourPointManager {
        // Names h1_2, j and a are used as they stand; each call performs a fresh lookup rather
        // than caching a result.
        return h1_2.j(callbacks).a(
            parameters,
            TourPointManager::class,
            qualifier
        )
    }
}
