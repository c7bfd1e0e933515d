/*
 * Builds the analytics flow type repository for Koin by constructing the data-layer implementation
 * with the Android context taken from the resolving scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.repository.AnalyticsFlowTypeRepositoryImpl
import com.beldarex.domain.repository.AnalyticsFlowTypeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object AnalyticsFlowTypeRepositoryDefinition : Function2<Scope, ParametersHolder, AnalyticsFlowTypeRepository> {
    /**
     * Nothing is read from the call-site parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AnalyticsFlowTypeRepository = AnalyticsFlowTypeRepositoryImpl(scope.androidContext())
}
