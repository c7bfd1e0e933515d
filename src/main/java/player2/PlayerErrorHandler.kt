package player2

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.util.Assertions
import java.io.IOException
import player.PlayerErrorInterceptor
import player.ExoPlayerWrapper
import logging.NonFatalExceptionsLogger

class PlayerErrorHandler(
    private val logger: NonFatalExceptionsLogger
) : PlayerErrorInterceptor {

    @Suppress("ComplexMethod")
    override fun onPlayerError(manager: ExoPlayerWrapper, error: ExoPlaybackException) {
        // The else branch is unreachable because error is already typed as ExoPlaybackException, so only the first
        // log format is ever used.
        if (error is ExoPlaybackException) {

            // Unwrap the underlying cause by error type so the logged exception shows the real failure.

            val throwable = when (error.type) {
                // Each numbered branch casts the cause to the type matching error.type; a cause of
                // another type or a null cause throws here instead of logging.
                2 -> {
                    Assertions.checkState(error.type == 2)
                    error.cause as RuntimeException
                }
                1 -> {
                    Assertions.checkState(error.type == 1)
                    error.cause as java.lang.Exception
                }
                0 -> {
                    Assertions.checkState(error.type == 0)
                    error.cause as IOException
                }
                3 -> {
                    // Type 3 has no cause to unwrap, so a new exception carrying only the message
                    // is logged; a null message becomes empty.
                    PlayerErrorException(error.message.orEmpty())
                }
                else -> {
                    error
                }
            }

            // The manager hash code is logged so that errors from different player instances can
            // be told apart.
            logger.log("onPlayerError(manager[${manager.hashCode()}], error[type=${error.type}, message=${error.message}]")
            logger.logException(throwable)
        } else {
            logger.log("onPlayerError(manager[${manager.hashCode()}], error[code=${error.errorCode}, message=${error.message}]")
            logger.logException(error)
        }
    }

    inner class PlayerErrorException(message: String) : Exception(message)
}
