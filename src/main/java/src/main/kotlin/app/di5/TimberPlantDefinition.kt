package app.di5

import android.app.Application
import app.logging.FileLogTree
import org.koin.core.scope.Scope
import logging.AppLogger
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object TimberPlantDefinition : Function2<Scope, ParametersHolder, FileLogTree> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): FileLogTree {
        val application = scope.get<Application>()
        // A null level and a limit of four log files are passed to the tree.
        val (logLevel, maxFileCount) = null to 4
        val fileLogTree = FileLogTree(
            level = logLevel,
            filePath = application.filesDir.absolutePath,
            maxLogFiles = maxFileCount
        )
        // Resolving this definition plants the tree as a side effect, so each resolution plants
        // another tree and logs the start line again.
        AppLogger.plant(fileLogTree)
        AppLogger.info("=== APPLICATION STARTED ===")
        return fileLogTree
    }
}
