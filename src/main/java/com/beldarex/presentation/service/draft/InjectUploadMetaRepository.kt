/*
 * Acts as a deferred getter for UploadMetaRepository: calling it resolves the type through Koin
 * with the captured qualifier and parameters.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.repository.UploadMetaRepository
import org.koin.core.qualifier.Qualifier

class InjectUploadMetaRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UploadMetaRepository {

    /**
     * The lookup runs again on every call.
     */
    override operator fun invoke(): UploadMetaRepository =
        callbacks.get<UploadMetaRepository>(qualifier, parameters)
}
