package app.logging

import logexport.ItemsProvider
import timber.log.Timber
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Logs passed in messages to a file.
 *
 * The number of log files created is limited by [maxFileCount]. Additionally this tree can be given another
 * [Timber.Tree] to pass [log] calls to.
 *
 * @param debugTree The next tree to pass [log] calls to.
 * @param directoryName The path to the directory to store logs in.
 * @param minLevel The minimum level to log.
 */
class FileLogTree(
    debugTree: Timber.DebugTree?,
    directoryName: String,
    minLevel: Int,
) : Timber.Tree(), ItemsProvider {

    private val nextTree: Timber.Tree? = debugTree

    // the max number of system file handlers allowed
    private val maxFileCount = 4

    private val logPath =
        "${directoryName.trimEnd(*charArrayOf())}/${"log".trimEnd(*charArrayOf())}".trimStart(*charArrayOf())
    private val logger = FileLogger().apply {
        level = minLevel.toJavaLevel()

        // only attach a file handler when the logger does not already start with one
        if (handlers.firstOrNull() as? FileHandler == null) {
            addHandler(
                AsyncFileHandler(this@FileLogTree.logPath, 1024 * 1024, maxFileCount).apply {
                    formatter = MessageFormatter()
                }
            )
        }
    }
    private val formatter = LogLevelFormatter()
    var lastTag: String? = null

    /**
     * Get all the log files that are currently in the log directory.
     *
     * @return The paths to all available log files.
     */
    fun getLogFiles(): List<File> {
        return (0 until maxFileCount)
            .map { File(if (logPath.contains("%g")) logPath.replace("%g", it.toString()) else "$logPath.$it") }
            .filter { it.exists() }
    }

    override fun getItems(): ArrayList<File> = ArrayList(getLogFiles())

    /**
     * Log a message.
     *
     * @param priority Priority to log at. This should be a value from [android.util.Log].
     * @param tag Tag to log under.
     * @param message Message to log.
     * @param throwable Optional throwable to log.
     */
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        tag?.let {
            this.lastTag = it
        }

        // pass to the next Tree if it exists
        nextTree?.log(priority, throwable, message)
        val level = priority.toJavaLevel()
        val logTag = this.lastTag

        // track where the log comes from
        val logLine = StringBuilder()
            .append(formatter.dateFormat.format(System.currentTimeMillis()) + " ")
            .append(formatter.levelNames[priority] ?: "")
            .append(logTag ?: "")
            .append(": ")
            .append(message)
            .append("\n")
            .toString()

        logger.log(level, logLine)
        throwable?.let {
            logger.log(level, "", it)
        }
    }

    companion object {
        /**
         * Translate a Timber priority to a java log level.
         *
         * @param priority Priority to translate.
         * @return The translated level.
         */
        private fun Int.toJavaLevel(): Level = when (this) {
            android.util.Log.VERBOSE -> Level.FINER
            android.util.Log.DEBUG -> Level.FINE
            android.util.Log.INFO -> Level.INFO
            android.util.Log.WARN -> Level.WARNING
            android.util.Log.ERROR, android.util.Log.ASSERT -> Level.SEVERE
            else -> Level.FINEST
        }
    }

    /**
     * Logger that writes to the log files.
     */
    private class FileLogger : Logger("FileLoggingTree", null)

    /**
     * Returns the record's message unchanged, since it is already formatted before it is logged.
     */
    private class MessageFormatter : Formatter() {
        override fun format(record: LogRecord): String {
            return record.message
        }
    }
}
