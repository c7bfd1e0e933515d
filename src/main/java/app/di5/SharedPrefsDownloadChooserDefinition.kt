/*
 * Koin definition that builds SharedPrefsDownloadChooser around the Android context registered
 * with Koin.
 */
package app.di5

import app.download.SharedPrefsDownloadChooser
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object SharedPrefsDownloadChooserDefinition : (Scope, ParametersHolder) -> SharedPrefsDownloadChooser {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SharedPrefsDownloadChooser {
        // Needs the context given at Koin start-up; resolving before then fails.
        return SharedPrefsDownloadChooser(scope.androidContext())
    }
}
