package app.di5

import app.core.ClipboardHelper
import appcontext.ContextAccess
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object CacheServiceDefinition : (Scope2, ParametersHolder) -> ClipboardHelper {
    override operator fun invoke(
        scope: Scope2,
        parameters: ParametersHolder
    ): ClipboardHelper {
        // Takes the context from the scope through ContextAccess rather than by type lookup.
        return ClipboardHelper(ContextAccess.getContext(scope))
    }
}
