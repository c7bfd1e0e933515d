/*
 * Models progress as a sealed set of states, with two marker interfaces grouping them.
 */
package progress

import java.io.File

sealed class Progress {
    object Idle : Progress(), ProgressTerminal
    data class CountingDown(val current: Long, val total: Long) : Progress()
    data class Recording(val elapsedMillis: Long) : Progress(), ProgressActive
    /**
     * Done is both terminal and active; CountingDown is neither.
     */
    data class Done(val file: File) : Progress(), ProgressTerminal, ProgressActive

    interface ProgressActive
    interface ProgressTerminal
}
