/*
 * Zips the given log files into logs.zip in the output directory. LogZipWorker runs on a new
 * thread and resumes the suspended coroutine; cancelling the coroutine deletes the file and
 * interrupts that thread.
 */
package logexport

import com.beldarex.domain.util.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.concurrent.thread

internal class LogsZipExporter(private val outputDirectory: File) : LogExporter {

    override suspend fun exportLogs(logs: List<File>): Result<File> {
        val resultZipFile = File("${outputDirectory.absolutePath}/logs.zip")
        // The worker adds to an existing archive, so deleting it first makes each export start
        // empty.
        resultZipFile.delete()
        val enKeyStr = Scrambler_ZipPasswordProvider().providePassword()

        val zipFile = dw.a_2(resultZipFile, enKeyStr.toCharArray()).apply {
            d = true
        }

        return suspendCancellableCoroutine { continuation ->
            val zipThread = thread(start = true, block = LogZipWorker(zipFile, logs, continuation, resultZipFile))

            continuation.invokeOnCancellation(FileCleanupHandler(resultZipFile, zipThread))
        }
    }
}
