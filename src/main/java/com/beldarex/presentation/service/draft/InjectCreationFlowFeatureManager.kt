/*
 * Gives a lazy provider for CreationFlowFeatureManager: the component, qualifier and parameters
 * are captured now and handed to Koin's get each time the function runs.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.data.ab.CreationFlowFeatureManager
import org.koin.core.qualifier.Qualifier

class InjectCreationFlowFeatureManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CreationFlowFeatureManager {
    /**
     * Each call repeats the lookup.
     */
    override operator fun invoke(): CreationFlowFeatureManager =
        callbacks.get<CreationFlowFeatureManager>(qualifier, parameters)
}
