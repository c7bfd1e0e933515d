/*
 * Holds the definitions that supply the non-fatal exceptions logger and the lifecycle logger.
 */
package upsell4

import logging.NonFatalExceptionsLogger
import com.beldarex.presentation.util.LifecycleLogger

data class LoggerDependencies(
    val nonFatalExceptionLogger: DependencyDefinition<NonFatalExceptionsLogger>,
    val lifecycleLogger: DependencyDefinition<LifecycleLogger>
)
