/*
 * Exposes the Koin lookup of UserAccountDataProvider as a no-argument function, so callers can
 * obtain it later without touching Koin directly.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.domain.interactions.UserAccountDataProvider
import org.koin.core.qualifier.Qualifier

class InjectUserAccountDataProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserAccountDataProvider {

    /**
     * Each invocation performs a fresh container lookup.
     */
    override operator fun invoke(): UserAccountDataProvider =
        callbacks.get<UserAccountDataProvider>(qualifier, parameters)
}
