/*
 * Resolves an UploadRepository through Koin only when called, passing along the qualifier and
 * parameters supplied at construction.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.repository.UploadRepository
import org.koin.core.qualifier.Qualifier

class InjectUploadRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UploadRepository {
    /**
     * A missing definition surfaces as Koin's exception on this call.
     */
    override operator fun invoke(): UploadRepository =
        callbacks.get<UploadRepository>(qualifier, parameters)
}
