/*
 * Provides SharedIntentMediaParser through its implementation, constructed with the Android
 * context from the resolving Koin scope, so callers depend only on the interface.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.util.SharedIntentMediaParser
import com.beldarex.presentation.util.SharedIntentMediaParserImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SharedIntentMediaParserDefinition : Function2<Scope, ParametersHolder, SharedIntentMediaParser> {
    /**
     * This requires the Android context registered at Koin startup; parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SharedIntentMediaParser = SharedIntentMediaParserImpl(scope.androidContext())
}
