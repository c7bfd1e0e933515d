package app.di5

import app.publish.RatedVideoPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object RatedVideoPreferencesDefinition : (Scope, ParametersHolder) -> RatedVideoPreferences {

    /**
     * Builds the preferences from the single dependency the scope resolves by type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RatedVideoPreferences {
        return RatedVideoPreferences(scope.get())
    }
}
