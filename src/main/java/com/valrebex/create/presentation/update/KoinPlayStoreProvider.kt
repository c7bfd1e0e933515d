/*
 * Resolves PlayStoreUtils from the Koin instance reached through the callbacks, with no qualifier
 * and parameters from scopeOwner, doing a new lookup each invocation.
 */
package com.valrebex.create.presentation.update

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import com.beldarex.presentation.util.PlayStoreUtils

class KoinPlayStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val scopeOwner: () -> ParametersHolder
) : () -> PlayStoreUtils {
    override fun invoke(): PlayStoreUtils = callbacks.getKoin().get(PlayStoreUtils::class, null, scopeOwner)
}
