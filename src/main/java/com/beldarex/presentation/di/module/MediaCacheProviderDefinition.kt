/*
 * Creates a MediaCacheProvider for Koin from the Android context plus two further dependencies
 * that Koin resolves by the constructor's parameter types.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.presentation.ui.stage.view.sticker.MediaCacheProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

internal object MediaCacheProviderDefinition: Function2<Scope, ParametersHolder, MediaCacheProvider> {
     override fun invoke(scope: Scope, parameters: ParametersHolder): MediaCacheProvider {
          return MediaCacheProvider(scope.androidContext(), scope.get(), scope.get())
     }

}
