/*
 * Koin definition that builds ClipboardHelper around the Android context registered with Koin.
 */
package app.di5

import app.core.ClipboardHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object ClipboardHelperDefinition : (Scope, ParametersHolder) -> ClipboardHelper {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClipboardHelper {
        // androidContext() fails unless a context was given at Koin start-up, so this must resolve
        // after that setup.
        return ClipboardHelper(scope.androidContext())
    }
}
