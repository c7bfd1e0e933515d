package com.beldarex.presentation.di.module

import com.beldarex.presentation.util.CoreAppLifecycleObserver
import parameters.ParametersHolder
import scopes.Scope2

/**
 * Creates the observer with no dependencies and ignores both the scope and the parameters.
 */
internal object CoreAppLifecycleObserverDefinition : Function2<Scope2, ParametersHolder, CoreAppLifecycleObserver> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): CoreAppLifecycleObserver = CoreAppLifecycleObserver()
}
