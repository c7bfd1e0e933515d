package player

import cc.o_2

/**
 * Interceptor that ignores every player error.
 */
class NoOpErrorInterceptor : PlayerErrorInterceptor {
    override fun onPlayerError(manager: ExoPlayerWrapper, error: o_2) {}
}
