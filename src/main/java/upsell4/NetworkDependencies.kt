package upsell4

import app.network.AccessTokenProvider
import app.network.GuestCredsProvider
import app.network.PreferencesStore

/**
 * The vimeoTokenProvider entry supplies an AccessTokenProvider, and userAgentProvider supplies a
 * PreferencesStore.
 */
data class NetworkDependencies(
    val guestCredsProvider: DependencyDefinition<GuestCredsProvider>,
    val vimeoTokenProvider: DependencyDefinition<AccessTokenProvider>,
    val userAgentProvider: DependencyDefinition<PreferencesStore>
)
