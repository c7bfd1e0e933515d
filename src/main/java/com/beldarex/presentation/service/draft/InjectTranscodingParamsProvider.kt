/*
 * Supplies a TranscodingParamsProvider on request by delegating to Koin's get with the component,
 * qualifier and parameters captured at construction.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.interactions.TranscodingParamsProvider
import org.koin.core.qualifier.Qualifier

class InjectTranscodingParamsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TranscodingParamsProvider {

    /**
     * Whether repeated calls return one shared instance depends on how the type is declared to
     * Koin.
     */
    override operator fun invoke(): TranscodingParamsProvider =
        callbacks.get<TranscodingParamsProvider>(qualifier, parameters)
}
