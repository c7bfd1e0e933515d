/*
 * Looks up a TourPointManager from the Koin container reachable through the given
 * ComponentCallbacks, passing the optional qualifier and parameter factory. Each invoke repeats
 * the lookup, so whether an instance is reused follows the Koin definition.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import com.beldarex.valvono.managers.TourPointManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TourPointManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TourPointManager {

    override fun invoke(): TourPointManager {
        return callbacks.getKoin().get(
            TourPointManager::class,
            qualifier,
            parameters
        )
    }
}
