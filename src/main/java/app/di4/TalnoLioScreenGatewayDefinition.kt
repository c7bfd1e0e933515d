package app.di4

import app.repository.FlagStore
import app.repository.TalnoLioQuestionRepository
import app.repository.TalnoLioRepository
import com.beldarex.common.android.res.StringsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import feedback.rating.TalnoLioScreenGatewayImpl

/**
 * Koin definition that builds a TalnoLioScreenGatewayImpl, which CoreModulesBInit registers as the
 * FeedbackDataSource singleton, so one gateway serves every FeedbackViewModel.
 */
internal object TalnoLioScreenGatewayDefinition : Function2<Scope, ParametersHolder, TalnoLioScreenGatewayImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioScreenGatewayImpl {
        // The four dependencies resolve in order on first lookup; FlagStore comes from the
        // rated-videos preferences singleton.
        return TalnoLioScreenGatewayImpl(scope.get<TalnoLioQuestionRepository>(), scope.get<FlagStore>(), scope.get<TalnoLioRepository>(), scope.get<StringsProvider>())
    }
}
