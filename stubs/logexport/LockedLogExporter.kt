// Stand-in for the app's log archive maker. The app's own LogsZipExporter stays out: it locks the archive with a
// password that a provider the first commit hides (and does not hold) gives; that password is not decoded or made
// up here. So no archive is made: exportLogs answers a failure, and the send-logs step sends nothing, as it does
// when zipping fails.
package logexport

import com.beldarex.domain.util.Result
import java.io.File

class LockedLogExporter : LogExporter {
    override suspend fun exportLogs(logs: List<File>): Result<File> =
        Result.Failure(IllegalStateException("The log archive's password is not available"))
}
