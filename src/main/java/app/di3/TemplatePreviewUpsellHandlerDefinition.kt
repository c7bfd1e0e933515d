package app.di3

import app.templates.TemplatePreviewUpsellHandler
import app.user.remote.MagistoUserRepository
import com.beldarex.analytics.EventSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a TemplatePreviewUpsellHandler from the scope's MagistoUserRepository and EventSender, both
 * resolved without a qualifier.
 */
object TemplatePreviewUpsellHandlerDefinition : (Scope, ParametersHolder) -> TemplatePreviewUpsellHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): TemplatePreviewUpsellHandler {
        return TemplatePreviewUpsellHandler(
            scope.get<MagistoUserRepository>(),
            scope.get<EventSender>()
        )
    }

}
