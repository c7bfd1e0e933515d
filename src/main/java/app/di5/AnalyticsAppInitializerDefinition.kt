package app.di5

import com.valrebex.create.event.AnalyticsAppInitializer
import kotlinx.coroutines.d1_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsAppInitializerDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AnalyticsAppInitializer(
        dispatcherIO = d1_2.d,
        eventSender = scope.get(),
        storage = scope.get()
    )
}
