/*
 * Koin definition that builds a SystemUtilsImpl from the Android context registered with Koin.
 */
package app.di5

import com.beldarex.common.util.SystemUtilsImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SystemUtilsDefinition : Function2<Scope, ParametersHolder, SystemUtilsImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): SystemUtilsImpl {
        // androidContext() throws if no Android context was registered when Koin started.
        return SystemUtilsImpl(context = scope.androidContext())
    }
}
