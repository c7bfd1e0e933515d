/*
 * Holds what Koin needs to resolve a CreationFlowRepository and performs the resolution only when
 * invoked, returning whatever the container supplies for that type and qualifier.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.repository.CreationFlowRepository
import org.koin.core.qualifier.Qualifier

class InjectCreationFlowRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CreationFlowRepository {

    /**
     * No result is cached here.
     */
    override operator fun invoke(): CreationFlowRepository =
         callbacks.get<CreationFlowRepository>(qualifier, parameters)
}
