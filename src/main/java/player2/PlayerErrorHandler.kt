package player2

import androidx.compose.ui.platform.p2_2
import cc.o_2
import java.io.IOException
import player.PlayerErrorInterceptor
import player.ExoPlayerWrapper
import logging.NonFatalExceptionsLogger

class PlayerErrorHandler(
    private val logger: NonFatalExceptionsLogger
) : PlayerErrorInterceptor {

    @Suppress("ComplexMethod")
    override fun onPlayerError(manager: ExoPlayerWrapper, error: o_2) {
        // The else branch is unreachable because error is already typed as o_2, so only the first
        // log format is ever used.
        if (error is o_2) {

            // Unwrap the underlying cause by error type so the logged exception shows the real failure.

            val throwable = when (error.f) {
                // Each numbered branch casts the cause to the type matching error.f; a cause of
                // another type or a null cause throws here instead of logging.
                2 -> {
                    p2_2.q(error.f == 2)
                    error.cause as RuntimeException
                }
                1 -> {
                    p2_2.q(error.f == 1)
                    error.cause as java.lang.Exception
                }
                0 -> {
                    p2_2.q(error.f == 0)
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
            logger.log("onPlayerError(manager[${manager.hashCode()}], error[type=${error.f}, message=${error.message}]")
            logger.logException(throwable)
        } else {
            logger.log("onPlayerError(manager[${manager.hashCode()}], error[code=${error.d}, message=${error.message}]")
            logger.logException(error)
        }
    }

    inner class PlayerErrorException(message: String) : Exception(message)
}
