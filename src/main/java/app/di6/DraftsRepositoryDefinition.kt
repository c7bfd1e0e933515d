package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.data.team.DraftVideoRepositoryImpl
import app.video.mapper.DraftMapper

/**
 * The mapper type is spelled out, while the three repositories are inferred from the constructor.
 */
object DraftsRepositoryDefinition : Function2<Scope, ParametersHolder, DraftVideoRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): DraftVideoRepositoryImpl = DraftVideoRepositoryImpl(
        mapper = scope.get<DraftMapper>(),
        draftsRepository = scope.get(),
        previewDraftRepository = scope.get(),
        vimeoRepository = scope.get()
    )
}
