package app.di5

import app.download.SharedPrefsDownloadChooser
import appcontext.ContextAccess
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object ServiceDefinition : (Scope2, ParametersHolder) -> SharedPrefsDownloadChooser {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): SharedPrefsDownloadChooser {
        // Takes the context from the scope through ContextAccess rather than by type lookup.
        return SharedPrefsDownloadChooser(ContextAccess.getContext(scope))
    }
}
