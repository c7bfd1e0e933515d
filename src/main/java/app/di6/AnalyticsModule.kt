package app.di6

import auth.GuestCredsProvider
import auth.PreferencesStore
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
    val guestCredsSource = module.guestCredsProvider.definition
    val eagerInstances = p1.b
    val createdAtStart = p1.a
    val rootScope = zx.a_2.e
    val guestCredsDefinition = sx.a_2(rootScope,GuestCredsProvider::class, null,
        guestCredsSource, sx.c_2.Singleton, emptyList())
    val guestCredsFactory = androidx.fragment.app.a0_2.n(guestCredsDefinition, p1,
        ae.e_2.u(guestCredsDefinition.b, null, rootScope),
        false)
    // Each singleton below joins p1.b only when p1.a is set; otherwise it is created when first
    // requested.
    if(createdAtStart)
    eagerInstances.add(guestCredsFactory)
    Pair(p1, guestCredsFactory)
    // PreferencesStore is built by the user-agent definition, so whatever that definition returns
    // is used as the store.
    val userAgentSource = module.userAgentProvider.definition
    val preferencesDefinition = sx.a_2(rootScope, PreferencesStore::class, null, userAgentSource,
        sx.c_2.Singleton, emptyList())
    val preferencesFactory = androidx.fragment.app.a0_2.n(preferencesDefinition, p1,
        ae.e_2.u(preferencesDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(preferencesFactory)
    Pair(p1, preferencesFactory)
    val tokenSource = module.vimeoTokenProvider.definition
    val tokenDefinition = sx.a_2(rootScope, VimeoTokenProvider::class, null, tokenSource,
        sx.c_2.Singleton, emptyList())
    val tokenFactory = androidx.fragment.app.a0_2.n(tokenDefinition, p1,
        ae.e_2.u(tokenDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(tokenFactory)
    Pair(p1, tokenFactory)
  }
}
