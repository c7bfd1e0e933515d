package app.di5

import org.koin.android.ext.koin.androidContext
import home.HomeNavigation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConnectivityFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return HomeNavigation(
            p1.androidContext()
        )
    }
}
