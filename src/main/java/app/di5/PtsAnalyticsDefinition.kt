/*
 * Assembles a PtsAnalyticsHelperImpl from three scope lookups: the ErrorCallback, the EventSender
 * and the DuplicatedTemplatesRepository. The parameters are unused, so the helper needs only these
 * bindings to exist, and a missing one makes the resolution fail.
 */
package app.di5

import app.errors.ErrorCallback
import org.koin.core.scope.Scope
import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelperImpl
import org.koin.core.parameter.ParametersHolder

object PtsAnalyticsDefinition : Function2<Scope, ParametersHolder, PtsAnalyticsHelperImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): PtsAnalyticsHelperImpl {
        return PtsAnalyticsHelperImpl(
            errorCallback = scope.get<ErrorCallback>(),
            eventSender = scope.get<EventSender>(),
            duplicatedTemplatesRepository = scope.get<DuplicatedTemplatesRepository>()
        )
    }
}
