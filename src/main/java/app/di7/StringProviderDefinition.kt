/*
 * Koin definition that builds StringProviderImpl from the scope's Android context, so it needs
 * Koin started with an Android context.
 */
package app.di7

import org.koin.core.scope.Scope
import com.beldarex.common.android.res.StringProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

object StringProviderDefinition : (Scope, ParametersHolder) -> StringProviderImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): StringProviderImpl {
        return StringProviderImpl(context = scope.androidContext())
    }
}
