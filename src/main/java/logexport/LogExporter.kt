package logexport

import com.beldarex.domain.util.Result
import java.io.File

/**
 * Packs the given log files into one archive file.
 */
interface LogExporter {
    suspend fun exportLogs(logs: List<File>): Result<File>
}
