/*
 * Supplies an AnalyticsPrefStorage built from the Context found in the Koin scope; the injection
 * parameters are ignored, so callers pass none.
 */
package app.di5

import android.content.Context
import org.koin.core.scope.Scope
import com.valrebex.create.event.AnalyticsPrefStorage
import org.koin.core.parameter.ParametersHolder

object AnalyticsPrefDefinition : Function2<Scope, ParametersHolder, AnalyticsPrefStorage> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): AnalyticsPrefStorage {
        return AnalyticsPrefStorage(scope.get<Context>())
    }
}
