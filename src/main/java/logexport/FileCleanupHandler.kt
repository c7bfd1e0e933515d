package logexport

import java.io.File

/**
 * A custom class responsible for cleaning and handling interruption of a file and thread.
 *
 * @param file The file to be cleaned and deleted
 * @param thread The thread to be interrupted
 * */
class FileCleanupHandler(private val file: File, private val thread: Thread) : (Throwable?) -> Unit {
    /**
     * Runs on cancellation: the partial zip is removed and the worker thread interrupted, though
     * the worker keeps polling through interrupts.
     */
    override fun invoke(cause: Throwable?) {
        file.delete()
        thread.interrupt()
    }
}
