package app.di4

import app.repository.FlagStore
import app.repository.TalnoLioQuestionRepository
import app.repository.TalnoLioRepository
import app.upsell7.StringProvider
import di.parameter.ParametersHolder
import di.scope.Scope
import feedback.rating.TalnoLioScreenGatewayImpl

/**
 * Builds the gateway from the two rate-video repositories, the flag store and the string provider,
 * all resolved in the scope.
 */
internal object ScreenDefinition : Function2<Scope, ParametersHolder, TalnoLioScreenGatewayImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioScreenGatewayImpl {
        return TalnoLioScreenGatewayImpl(scope.get(null, TalnoLioRepository::class, null), scope.get(null, TalnoLioQuestionRepository::class, null), scope.get(null, FlagStore::class, null), scope.get(null, StringProvider::class, null))
    }
}
