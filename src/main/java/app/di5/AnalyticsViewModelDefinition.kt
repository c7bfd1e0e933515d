package app.di5

import app.account.SupportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [SupportViewModel].
 */
object AnalyticsViewModelDefinition : Function2<Scope, ParametersHolder, SupportViewModel> {
    /**
     * Both dependencies are resolved from the scope by type, so each must be bound before this
     * view model is created.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SupportViewModel = SupportViewModel(
            userInteractor = p1.get(),
            eventSender = p1.get()
    )
}
