package app.di5

import appcontext.applicationContext2
import injection.Scope
import com.beldarex.data.provider.FilesDirProviderImpl
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder

object FilesDirDefinition2 : Function2<Scope, ParametersHolder, FilesDirProviderImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): FilesDirProviderImpl {
        // Passes the application context from the scope helper, not a resolved Context.
        return FilesDirProviderImpl(scope.applicationContext2())
    }
}
