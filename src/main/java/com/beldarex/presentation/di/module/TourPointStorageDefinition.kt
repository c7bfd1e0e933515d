package com.beldarex.presentation.di.module

import ay.Scope
import com.beldarex.valvono.storage.TourPointStorage
import com.beldarex.valvono.storage.TourPointStorageImpl
import j.androidContext
import xx.ParametersHolder

internal object TourPointStorageDefinition : Function2<Scope, ParametersHolder, TourPointStorage> {
     override fun invoke(scope: Scope, parameters: ParametersHolder): TourPointStorage =
          TourPointStorageImpl(scope.androidContext())
}
