/*
 * Groups the five definitions that supply the user repositories, a response fetcher and the trial
 * eligibility provider.
 */
package upsell4

import trial.TrialEligibilityProvider
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.VimeoUserRepository
import app.user.remote.ResponseFetcher

/**
 * Field names don't fix the type: remoteVimeoUserRepository supplies an AuthRepository, and
 * firebaseRepository supplies a ResponseFetcher.
 */
data class RepositoryDependencies(
    val localVimeoUserRepository: DependencyDefinition<VimeoUserRepository>,
    val remoteVimeoUserRepository: DependencyDefinition<AuthRepository>,
    val appsFlyerRepository: DependencyDefinition<AppsFlyerRepository>,
    val firebaseRepository: DependencyDefinition<ResponseFetcher>,
    val userTrialProvider: DependencyDefinition<TrialEligibilityProvider>
)
