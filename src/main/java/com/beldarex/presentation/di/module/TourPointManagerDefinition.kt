/*
 * Builds a TourPointManagerImpl whose Context comes from injection-time parameters rather than the
 * scope, while its storage is resolved from Koin.
 */
package com.beldarex.presentation.di.module

import android.content.Context
import org.koin.core.scope.Scope
import com.beldarex.valvono.managers.TourPointManager
import com.beldarex.valvono.managers.TourPointManagerImpl
import org.koin.core.parameter.ParametersHolder

internal object TourPointManagerDefinition : Function2<Scope, ParametersHolder, TourPointManager> {
     override fun invoke(scope: Scope, parameters: ParametersHolder): TourPointManager {
          // Destructuring reads the first parameter as a Context, so callers must supply one when
          // requesting this binding.
          val (context: Context) = parameters
          return TourPointManagerImpl(
               context = context,
               storage = scope.get()
          )
     }
}
