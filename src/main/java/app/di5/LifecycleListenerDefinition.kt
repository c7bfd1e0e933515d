package app.di5

import app.lifecycle.LifecycleListener
import app.notification.NotificationHelper
import app.notifications.NotificationOptOut
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesManager

/**
 * Builds the app's lifecycle listener (the notification opt-out check that the splash registers)
 * from the preferences and the notification helper in the scope; parameters are unused.
 */
object LifecycleListenerDefinition : (Scope, ParametersHolder) -> LifecycleListener {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): LifecycleListener =
        NotificationOptOut(scope.get<PreferencesManager>(), scope.get<NotificationHelper>())
}
