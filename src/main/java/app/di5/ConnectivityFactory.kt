package app.di5

import context.androidContext
import home.HomeNavigation
import parameter.ParametersHolder
import scope.Scope

object ConnectivityFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return HomeNavigation(
            p1.androidContext()
        )
    }
}
