package app.di6

import app.http.UserAgentProviding
import auth.GuestCredsProvider
import auth.VimeoTokenProvider
import upsell4.NetworkDependencies

/**
 * Registers guest credential, preference and token providers as root singletons, each built by a
 * definition from NetworkDependencies.
 */
class AnalyticsModule(
  private val module: NetworkDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
    // Each singleton below is created when first requested (or at start when the module is
    // created at start).
    p1.single<GuestCredsProvider>(definition = module.guestCredsProvider.definition)
    // PreferencesStore is built by the user-agent definition, so whatever that definition returns
    // is used as the store.
    p1.single<UserAgentProviding>(definition = module.userAgentProvider.definition)
    p1.single<VimeoTokenProvider>(definition = module.vimeoTokenProvider.definition)
  }
}
