package app.di5

import android.app.Application
import app.logging.FileLogTree
import org.koin.core.scope.Scope
import logging.AppLogger
import org.koin.core.parameter.ParametersHolder

object FileLogTreeDefinition : Function2<Scope, ParametersHolder, FileLogTree> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): FileLogTree {
        val application = scope.get<Application>()
        // No next tree, and a minimum level of 4 (android.util.Log.INFO) are passed to the tree.
        val (debugTree, minLevel) = null to 4
        val fileLogTree = FileLogTree(
            debugTree = debugTree,
            directoryName = application.filesDir.absolutePath,
            minLevel = minLevel
        )
        // Resolving this definition plants the tree as a side effect, so each resolution plants
        // another tree and logs the start line again.
        AppLogger.plant(fileLogTree)
        AppLogger.info("=== APPLICATION STARTED ===")
        return fileLogTree
    }
}
