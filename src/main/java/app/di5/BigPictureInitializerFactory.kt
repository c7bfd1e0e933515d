/*
 * Implements Function2 so it can be passed wherever Koin expects a definition, and builds a
 * BigPictureInitializer from the scope's Android context.
 */
package app.di5

import org.koin.android.ext.koin.androidContext
import android.app.Application
import home.BigPictureInitializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BigPictureInitializerFactory : Function2<Scope, ParametersHolder, BigPictureInitializer> {
    override fun invoke(scope: Scope, params: ParametersHolder): BigPictureInitializer {
        // The cast throws ClassCastException if the registered context is not an Application.
        return BigPictureInitializer(
            scope.androidContext() as Application
        )
    }
}
