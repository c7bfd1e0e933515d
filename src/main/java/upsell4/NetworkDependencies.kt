package upsell4

import app.http.UserAgentProviding
import auth.GuestCredsProvider
import auth.VimeoTokenProvider

/**
 * The vimeoTokenProvider entry supplies a VimeoTokenProvider, and userAgentProvider supplies a
 * UserAgentProviding.
 */
data class NetworkDependencies(
    val guestCredsProvider: DependencyDefinition<GuestCredsProvider>,
    val vimeoTokenProvider: DependencyDefinition<VimeoTokenProvider>,
    val userAgentProvider: DependencyDefinition<UserAgentProviding>
)
