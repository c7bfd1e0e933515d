/*
 * Koin definition building StoryboardRepositoryImpl from three dependencies taken from the scope:
 * a StoryboardRepository, a ValueSource and an AbExperimentLifecycle, each cast to the
 * constructor's parameter type.
 */
package app.di

import com.beldarex.domain.repository.StoryboardRepository
import org.koin.core.parameter.ParametersHolder
import preview.ValueSource
import org.koin.core.scope.Scope
import com.beldarex.data.repository.StoryboardRepositoryImpl
import transcript.AbExperimentLifecycle

internal object StoryboardServiceDefinition : Function2<Scope, ParametersHolder, StoryboardRepositoryImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StoryboardRepositoryImpl {
        // If any looked-up value is not of the expected type, the cast throws and no repository is
        // built.
        return StoryboardRepositoryImpl(scope.a(null, StoryboardRepository::class, null) as StoryboardRepository, scope.a(null, ValueSource::class, null) as ValueSource, scope.a(null, AbExperimentLifecycle::class, null) as AbExperimentLifecycle)
    }
}
