package app.di6

import trial.TrialEligibilityProvider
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
    // The local user definition is bound under VimeoUserRepository, so requests for that type get
    // it. Each is built when first requested (or at start when the module is created at start).
    p1.single<VimeoUserRepository>(definition = module.localVimeoUserRepository.definition)
    // The remote user definition is bound under AuthRepository, so that type resolves to the
    // remote source.
    p1.single<AuthRepository>(definition = module.remoteVimeoUserRepository.definition)
    p1.single<TrialEligibilityProvider>(definition = module.userTrialProvider.definition)
    p1.single<AppsFlyerRepository>(definition = module.appsFlyerRepository.definition)
    // The firebase definition is bound under ResponseFetcher, so requests for that type get it.
    p1.single<ResponseFetcher>(definition = module.firebaseRepository.definition)
  }
}
