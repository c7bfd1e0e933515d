/*
 * Creates a FileLogTree that writes under the Application's files directory with minimum level
 * Log.INFO and no debug tree, and returns it after registering it.
 */
package app.di5

import android.app.Application
import android.util.Log
import app.logging.FileLogTree
import org.koin.core.scope.Scope
import logging.AppLogger
import org.koin.core.parameter.ParametersHolder

object FileLogTreeDefinition : Function2<Scope, ParametersHolder, FileLogTree> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): FileLogTree {
        val application = scope.get<Application>()
        val fileLogTree = FileLogTree(
            debugTree = null,
            directoryName = application.filesDir.absolutePath,
            minLevel = Log.INFO
        )
        // Each run of this definition plants the tree in AppLogger and logs a start line.
        AppLogger.plant(fileLogTree)
        AppLogger.info("=== APPLICATION STARTED ===")
        return fileLogTree
    }
}
