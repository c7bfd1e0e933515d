/*
 * Lazily resolves an UploadMediaItemManager from Koin each time it is invoked, using the
 * component, qualifier and parameters given to the constructor.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectUploadMediaItemManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UploadMediaItemManager {

    override operator fun invoke(): UploadMediaItemManager =
        callbacks.get<UploadMediaItemManager>(qualifier, parameters)
}
