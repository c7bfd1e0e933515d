/*
 * Provides TourPointStorage backed by TourPointStorageImpl, which receives the Android context
 * registered with Koin; unlike the manager, it needs no injection-time parameters.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.valvono.storage.TourPointStorage
import com.beldarex.valvono.storage.TourPointStorageImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

internal object TourPointStorageDefinition : Function2<Scope, ParametersHolder, TourPointStorage> {
     override fun invoke(scope: Scope, parameters: ParametersHolder): TourPointStorage =
          TourPointStorageImpl(scope.androidContext())
}
