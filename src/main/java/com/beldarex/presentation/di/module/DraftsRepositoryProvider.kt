/*
 * Builds DraftRepositoryImpl from seven dependencies taken from the Koin scope and returns it as
 * DraftsRepository. They are the drafts API, network status, error tracker, shared preferences,
 * account data, a drafts-creation manager and a storyboard render callback. The parameters holder
 * is ignored.
 */
package com.beldarex.presentation.di.module

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import com.beldarex.data.api.DraftsApi
import com.beldarex.data.repository.DraftRepositoryImpl
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.RenderStoryboardCallback
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.DraftsRepository
import org.koin.core.parameter.ParametersHolder

internal object DraftsRepositoryProvider : (Scope, ParametersHolder) -> DraftsRepository {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DraftsRepository {
    val draftsApi = scope.get<DraftsApi>()
    val networkStatus = scope.get<NetworkConnectivityStatus>()
    val errorEventTracker = scope.get<ErrorEventTracker>()
    // SharedPreferences is looked up by type with no qualifier, so the scope's unqualified
    // SharedPreferences definition is the one injected.
    val preferences = scope.get<SharedPreferences>()
    val userAccountDataProvider = scope.get<UserAccountDataProvider>()
    val draftsCreationManager = scope.get<DraftsCreationManager>()
    val renderStoryboardCallback = scope.get<RenderStoryboardCallback>()
    // The arguments are positional, so their order must match DraftRepositoryImpl's constructor
    // parameters.
    return DraftRepositoryImpl(
        draftsApi,
        networkStatus,
        errorEventTracker,
        preferences,
        userAccountDataProvider,
        draftsCreationManager,
      renderStoryboardCallback)
  }
}
