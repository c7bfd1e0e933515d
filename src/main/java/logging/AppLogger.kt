package logging

import timber.log.Timber

/**
 * The app's logger. Every message goes to the trees planted in [Timber] (the debug tree and the file tree);
 * [log], [d] and [debug] log at debug level, the others at the level their name says.
 * A tag set with [tag] or [setTag] applies to the next message only.
 */
object AppLogger {

    /** The logger itself, under the names its callers reach it by. */
    @get:JvmName("getLoggerHolderObject")
    val LoggerHolder: AppLogger get() = this
    val AppLoggerHolder: AppLogger get() = this
    val holder: AppLogger get() = this
    val instance: AppLogger get() = this
    val logger: AppLogger get() = this
    val loggerHolder: AppLogger get() = this

    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun setTag(tag: String) {
        Timber.tag(tag)
    }

    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun d(t: Throwable?) = Timber.d(t)
    fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun logI(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun logI(t: Throwable?) = Timber.i(t)

    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun logW(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun logWarning(message: String?, vararg args: Any?) = Timber.w(message, *args)

    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun e(t: Throwable?) = Timber.e(t)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun error(t: Throwable?) = Timber.e(t)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun logE(t: Throwable?) = Timber.e(t)

    fun logEx(message: String?, vararg args: Any?) = Timber.e(message, *args)

    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun logFailure(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun logFailure(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
}
