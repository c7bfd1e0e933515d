package app.di5

import appstate.UserDataCleaner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the logout's user data cleaner over both stored user repositories. */
object UserDataCleanerDefinition : Function2<Scope, ParametersHolder, UserDataCleaner> {
    override fun invoke(scope: Scope, params: ParametersHolder) = UserDataCleaner(scope.get(), scope.get())
}
