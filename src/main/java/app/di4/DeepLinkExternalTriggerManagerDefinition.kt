/*
 * Koin definition that builds a DeepLinkExternalTriggerManager from the scope's Android context;
 * call parameters are ignored.
 */
package app.di4

import org.koin.android.ext.koin.androidContext
import app.onboarding.DeepLinkExternalTriggerManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeepLinkExternalTriggerManagerDefinition : Function2<Scope, ParametersHolder, DeepLinkExternalTriggerManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeepLinkExternalTriggerManager {
        // androidContext() fails here if Koin was started without an Android context.
        return DeepLinkExternalTriggerManager(scope.androidContext())
    }
}
