/*
 * Koin definition that builds a ColorProviderImpl from the Context that the scope resolves; the
 * definition parameters go unused.
 */
package app.di7

import android.content.Context
import org.koin.core.scope.Scope
import com.beldarex.common.android.ui.ColorProviderImpl
import org.koin.core.parameter.ParametersHolder

object ColorProviderDefinition : (Scope, ParametersHolder) -> ColorProviderImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): ColorProviderImpl {
        return ColorProviderImpl(context = scope.get<Context>())
    }
}
