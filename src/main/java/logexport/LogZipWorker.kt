package logexport

import com.beldarex.domain.util.Result
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.coroutines.resume

/**
 * A custom class responsible for zipping a list of files.
 *
 * @param zipFile The Zip4j instance used to create the zip file
 * @param files The list of files to be zipped together
 * @param continuation The continuation of the zipping process for later resuming
 * @param outputFile The output file used to hold the zipped files
 * */
class LogZipWorker(
    private val zipFile: dw.a_2,
    private val files: List<File>,
    private val continuation: CancellableContinuation<Result<File>>,
    private val outputFile: File
) : () -> Unit {
    /**
     * Runs on its own thread and blocks until the zip task finishes, then resumes the continuation
     * exactly once.
     */
    override fun invoke() {
        val zipConfig = lw.l_2().apply {
            c = true
            d = 2
        }

        try { with(zipFile) {
            // These checks throw, and the catch below resumes the continuation with the failure.
            if (files.isNullOrEmpty()) {
                throw hw.a_2("input file List is null or empty")
            }

            if (c.a == 2) {
                throw hw.a_2("invalid operation - Zip4j is in busy state")
            }

            var zipModel = b
            val charset = g
            val file = a

            // The zip model is read from the existing file's headers, or a new empty model is
            // created when the file is absent.
            if (zipModel == null) {
                if (file.exists()) {
                    if (!file.canRead()) {
                        throw hw.a_2("no read access for the input zip file")
                    }
                    try {
                        a().use {
                            val headerReader = iw.a_2()
                            zipModel = headerReader.a(it, charset)
                            zipModel?.k = file
                            b = zipModel
                        }
                    } catch (e: hw.a_2) {
                        throw e
                    } catch (e: IOException) {
                        throw hw.a_2(e)
                    }
                } else {
                    zipModel = lw.k_2()
                    zipModel?.k = file
                    b = zipModel
                }
            }

            zipModel ?: throw hw.a_2("internal error: zip model is null")

            // An existing split archive cannot be added to, so it is rejected.
            if (file.exists() && zipModel?.i == true) {
                throw hw.a_2("Zip file already exists. Zip file format does not allow updating split/spanned files")
            }

            // When d is set, the task runs on a fresh single-thread executor, and the loop below
            // polls for its completion.
            if (d) {
                if (h == null) h = Executors.defaultThreadFactory()
                i = Executors.newSingleThreadExecutor(h)
            }

            val asyncParameters = ow.d_2.a_2(i, d, c)
            ow.c_2(zipModel, e, f, asyncParameters).b(ow.c_2.a_2(files, zipConfig, charset))

            // Polls every 100 ms; an interrupt does not stop the wait.
            while (c.a != 1) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    // interruption is ignored, polling goes on until the task is done
                }
            }

            // A recorded exception resumes with Failure, and the early return stops a second
            // resume with Success.
            c.d?.let { exception ->
                continuation.resume(Result.Failure(exception))
                return
            }
        } } catch (e: hw.a_2) {
            continuation.resume(Result.Failure(e))
            return
        }

        continuation.resume(Result.Success(outputFile))
    }
}
