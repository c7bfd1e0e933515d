/*
 * Koin definition that builds a PtsPublishInteractorImpl around the BrireNoRepository binding from
 * the scope.
 */
package app.di5

import com.valrebex.create.presentation.pts.main.interactor.PtsPublishInteractorImpl
import app.repository.BrireNoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creation fails if BrireNoRepository has no binding in the scope.
 */
object PtsPublishInteractorDefinition : Function2<Scope, ParametersHolder, PtsPublishInteractorImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): PtsPublishInteractorImpl {
        // Supplies PtsPublishInteractorImpl with BrireNoRepository resolved from scope;
        // parameters holder is unused.
        return PtsPublishInteractorImpl(brireNoRepository = scope.get<BrireNoRepository>())
    }
}
