/*
 * Constructs UploadFileManager directly on the Android context; as a factory in creationModule,
 * every injection, including each PremiumClipsRepository build, gets its own instance.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.utils.UploadFileManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadFileManagerDefinition : Function2<Scope, ParametersHolder, UploadFileManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): UploadFileManager = UploadFileManager(scope.androidContext())
}
