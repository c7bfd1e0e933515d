/*
 * Turns a Koin lookup of ProcessingStateRepository into a callable: nothing is resolved when the
 * object is built, only when invoke runs.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.repository.ProcessingStateRepository
import org.koin.core.qualifier.Qualifier

class InjectProcessingStateRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProcessingStateRepository {

    /**
     * Qualifier and parameters go to Koin unchanged.
     */
    override operator fun invoke(): ProcessingStateRepository =
        callbacks.get<ProcessingStateRepository>(qualifier, parameters)
}
