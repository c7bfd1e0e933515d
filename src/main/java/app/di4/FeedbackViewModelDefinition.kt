package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import feedback.analytics.TalnoLioAnalytics
import feedback.rating.FeedbackDataSource
import talnolio.feedback.FeedbackViewModel

/**
 * Builds the view model from the scope's FeedbackDataSource and TalnoLioAnalytics. The call
 * parameters are not read.
 */
internal object FeedbackViewModelDefinition : Function2<Scope, ParametersHolder, FeedbackViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackViewModel {
        return FeedbackViewModel(scope.get<FeedbackDataSource>(), scope.get<TalnoLioAnalytics>())
    }
}
