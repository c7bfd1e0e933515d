/*
 * Builds the FileDownloaderRepository binding for Koin by constructing the data-layer
 * implementation from the Android context and five further dependencies resolved from the calling
 * scope.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.domain.repository.assets.FileDownloaderRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

internal object FileDownloaderRepositoryDefinition : Function2<Scope, ParametersHolder, FileDownloaderRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileDownloaderRepository =
        com.beldarex.data.repository.assets.FileDownloaderRepositoryImpl(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
