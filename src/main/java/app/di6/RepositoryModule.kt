package app.di6

import auth.UserTrialProvider
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.ResponseFetcher
import app.user.remote.VimeoUserRepository
import upsell4.RepositoryDependencies

/**
 * Registers five user-related repositories as root singletons, each built by a definition from
 * RepositoryDependencies.
 */
class RepositoryModule(
  private val module: RepositoryDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
    val localUserSource = module.localVimeoUserRepository.definition
    val eagerInstances = p1.b
    val createdAtStart = p1.a
    val rootScope = zx.a_2.e
    // The local user definition is bound under VimeoUserRepository, so requests for that type get
    // it.
    val localUserDefinition = sx.a_2(rootScope,VimeoUserRepository::class, null, localUserSource,
        sx.c_2.Singleton, emptyList())
    val localUserFactory = androidx.fragment.app.a0_2.n(localUserDefinition, p1,
        ae.e_2.u(localUserDefinition.b, null, rootScope),
        false)
    // With p1.a set, each factory is also put in p1.b for creation at start; otherwise it is built
    // when first requested.
    if(createdAtStart)
    eagerInstances.add(localUserFactory)
    // The Pair results are not kept; the registration calls above do the work.
    Pair(p1, localUserFactory)
    val remoteUserSource = module.remoteVimeoUserRepository.definition
    // The remote user definition is bound under AuthRepository, so that type resolves to the
    // remote source.
    val remoteUserDefinition = sx.a_2(rootScope, AuthRepository::class, null, remoteUserSource,
        sx.c_2.Singleton, emptyList())
    val remoteUserFactory = androidx.fragment.app.a0_2.n(remoteUserDefinition, p1,
        ae.e_2.u(remoteUserDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(remoteUserFactory)
    Pair(p1, remoteUserFactory)
    val trialSource = module.userTrialProvider.definition
    val trialDefinition = sx.a_2(rootScope, UserTrialProvider::class, null, trialSource,
        sx.c_2.Singleton, emptyList())
    val trialFactory = androidx.fragment.app.a0_2.n(trialDefinition, p1,
        ae.e_2.u(trialDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(trialFactory)
    Pair(p1, trialFactory)
    val appsFlyerSource = module.appsFlyerRepository.definition
    val appsFlyerDefinition = sx.a_2(rootScope, AppsFlyerRepository::class, null, appsFlyerSource,
        sx.c_2.Singleton, emptyList())
    val appsFlyerFactory = androidx.fragment.app.a0_2.n(appsFlyerDefinition, p1,
        ae.e_2.u(appsFlyerDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(appsFlyerFactory)
    Pair(p1, appsFlyerFactory)
    val firebaseSource = module.firebaseRepository.definition
    // The firebase definition is bound under ResponseFetcher, so requests for that type get it.
    val fetcherDefinition = sx.a_2(rootScope, ResponseFetcher::class, null, firebaseSource,
        sx.c_2.Singleton, emptyList())
    val fetcherFactory = androidx.fragment.app.a0_2.n(fetcherDefinition, p1,
        ae.e_2.u(fetcherDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(fetcherFactory)
    Pair(p1, fetcherFactory)
  }
}
