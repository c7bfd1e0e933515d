/*
 * Provides a module-internal NotificationHelper constructed with the Context resolved from the
 * Koin scope; any injection parameters are ignored.
 */
package app.di5

import android.content.Context
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.notification.NotificationHelper

internal object NotificationHelperDefinition : Function2<Scope, ParametersHolder, NotificationHelper> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): NotificationHelper {
        return NotificationHelper(scope.get<Context>())
    }
}
