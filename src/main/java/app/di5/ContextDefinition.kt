package app.di5

import app.publish.RatedVideoPreferences
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object ContextDefinition : (Scope2, ParametersHolder) -> RatedVideoPreferences {

    /**
     * Builds the preferences from the single dependency the scope resolves by type.
     */
    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): RatedVideoPreferences {
        return RatedVideoPreferences(scope.get())
    }
}
