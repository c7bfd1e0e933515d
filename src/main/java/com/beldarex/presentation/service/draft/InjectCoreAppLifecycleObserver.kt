/*
 * Defers lookup of a CoreAppLifecycleObserver: invoking this function object asks Koin, through
 * the given component, for an instance matching the stored qualifier and parameters.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import org.koin.core.qualifier.Qualifier

internal class InjectCoreAppLifecycleObserver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CoreAppLifecycleObserver {

    /**
     * Resolution happens on every call, not at construction.
     */
    override operator fun invoke(): CoreAppLifecycleObserver =
        callbacks.get<CoreAppLifecycleObserver>(qualifier, parameters)
}
