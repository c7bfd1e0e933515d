/*
 * Exposes the worker manager through its CoreWorkerManager interface, backed by
 * CoreWorkerManagerImpl over the Android context and the SharedPreferences Koin supplies;
 * creationModule keeps one instance as a single.
 */
package com.beldarex.presentation.di.module

import android.content.SharedPreferences
import com.beldarex.presentation.util.CoreWorkerManager
import com.beldarex.presentation.util.CoreWorkerManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreWorkerManagerDefinition : Function2<Scope, ParametersHolder, CoreWorkerManager> {
    /**
     * Consumers ask for CoreWorkerManager, so swapping the implementation means changing only this
     * return.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CoreWorkerManager = CoreWorkerManagerImpl(
        context = scope.androidContext(),
        preferences = scope.get<SharedPreferences>(),
    )
}
