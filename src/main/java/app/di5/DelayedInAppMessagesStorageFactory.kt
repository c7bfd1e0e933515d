package app.di5

import org.koin.android.ext.koin.androidContext
import app.salesforce.DelayedInAppMessagesStorage
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class DelayedInAppMessagesStorageFactory : (Scope, ParametersHolder) -> DelayedInAppMessagesStorage {
    /**
     * Ignores the parameters and builds the store on the Android context.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DelayedInAppMessagesStorage =
        DelayedInAppMessagesStorage(context = scope.androidContext())
}
