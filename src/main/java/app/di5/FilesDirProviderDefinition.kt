/*
 * Builds a module-internal FilesDirProviderImpl from the Android context returned by Koin's
 * androidContext(), which fails if no Android context was registered with Koin.
 */
package app.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import com.beldarex.data.provider.FilesDirProviderImpl
import org.koin.core.parameter.ParametersHolder

internal object FilesDirProviderDefinition : Function2<Scope, ParametersHolder, FilesDirProviderImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): FilesDirProviderImpl {
        return FilesDirProviderImpl(scope.androidContext())
    }
}
