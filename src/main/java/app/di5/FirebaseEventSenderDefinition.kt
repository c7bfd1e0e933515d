/*
 * Koin definition that builds a FirebaseEventSenderImpl over FirebaseAnalytics for the scope's
 * Context; appModule binds it as the single FirebaseEventSender.
 */
package app.di5

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.valrebex.create.event.FirebaseEventSenderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseEventSenderDefinition : Function2<Scope, ParametersHolder, FirebaseEventSenderImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseEventSenderImpl {
        // FirebaseAnalytics comes from its own getInstance, not from Koin.
        return FirebaseEventSenderImpl(firebaseAnalytics = FirebaseAnalytics.getInstance(scope.get<Context>()))
    }
}
