/*
 * Builds the logs zip exporter so it writes into the application's cache directory; the parameters
 * are ignored.
 */
package app.di5

import android.app.Application
import org.koin.core.scope.Scope
import logexport.LogsZipExporter
import org.koin.core.parameter.ParametersHolder

class CacheDirProvider : (Scope, ParametersHolder) -> LogsZipExporter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LogsZipExporter {
        // Resolution fails if no Application is registered in the scope.
        val application: Application = scope.get()
        val cacheDir = application.cacheDir
        return LogsZipExporter(outputDir = cacheDir)
    }
}
