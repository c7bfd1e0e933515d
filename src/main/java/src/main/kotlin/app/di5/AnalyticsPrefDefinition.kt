package app.di5

import android.content.Context
import org.koin.core.scope.Scope
import com.valrebex.create.event.AnalyticsPrefStorageImpl
import org.koin.core.parameter.ParametersHolder

/**
 * The Context from the scope is passed as the preferences argument.
 */
object AnalyticsPrefDefinition : Function2<Scope, ParametersHolder, AnalyticsPrefStorageImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): AnalyticsPrefStorageImpl {
        return AnalyticsPrefStorageImpl(preferences = scope.get<Context>())
    }
}
