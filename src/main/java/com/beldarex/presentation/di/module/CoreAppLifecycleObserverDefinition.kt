/*
 * Supplies the creation module's CoreAppLifecycleObserver, built with no arguments; creationModule
 * registers it as a single, so Koin keeps one observer.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.util.CoreAppLifecycleObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreAppLifecycleObserverDefinition : Function2<Scope, ParametersHolder, CoreAppLifecycleObserver> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoreAppLifecycleObserver = CoreAppLifecycleObserver()
}
