package app.logging

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The parts of a log line that [FileLogTree] writes before the tag: the time and the level's letter.
 */
class LogLevelFormatter {

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /** Timber (android.util.Log) priority -> the level's letter with the separator before the tag. */
    val levelNames: Map<Int, String> = mapOf(
        Log.VERBOSE to "V/",
        Log.DEBUG to "D/",
        Log.INFO to "I/",
        Log.WARN to "W/",
        Log.ERROR to "E/",
        Log.ASSERT to "A/",
    )
}
