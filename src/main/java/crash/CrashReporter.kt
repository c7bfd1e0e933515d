package crash

import logging.NonFatalExceptionsLogger
import org.koin.core.context.GlobalContext

/**
 * Static way in to the non-fatal exceptions logger for code that gets nothing injected
 * (CrashReporter.getInstance().recordException(...)). The reporter built by Koin from
 * CrashReporterDefinition becomes the instance; before that, the first call builds one over the
 * NonFatalExceptionsLogger that Koin holds.
 */
class CrashReporter(private val loggers: NonFatalExceptionsLogger) : NonFatalExceptionsLogger by loggers {

    init {
        current = this
    }

    companion object {
        @Volatile
        private var current: CrashReporter? = null

        @JvmStatic
        fun getInstance(): CrashReporter =
            current ?: CrashReporter(GlobalContext.get().get<NonFatalExceptionsLogger>())

        @JvmStatic
        fun instance(): CrashReporter = getInstance()
    }
}
