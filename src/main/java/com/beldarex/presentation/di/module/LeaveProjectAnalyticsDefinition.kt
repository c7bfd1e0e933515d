/*
 * Binds the LeaveProjectAnalytics interface to LeaveProjectAnalyticsImpl, which receives the
 * AnalyticsTracker resolved from the Koin scope; code depending on the interface never sees the
 * implementation type.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.presentation.ui.gallery.viewmodel.LeaveProjectAnalytics
import com.beldarex.presentation.ui.gallery.viewmodel.LeaveProjectAnalyticsImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object LeaveProjectAnalyticsDefinition : Function2<Scope, ParametersHolder, LeaveProjectAnalytics> {
    /**
     * Call-site parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LeaveProjectAnalytics = LeaveProjectAnalyticsImpl(scope.get<AnalyticsTracker>())
}
