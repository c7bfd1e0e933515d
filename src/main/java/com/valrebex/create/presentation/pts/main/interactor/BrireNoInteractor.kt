/*
 * Declares loading, connecting and disconnecting of connected apps, each reported as a Flow of
 * Result. brireNo defaults to LOCAL_AND_REMOTE. getAppByType answers synchronously, with null when
 * nothing is found, and implementations must clear their state on logout.
 */
package com.valrebex.create.presentation.pts.main.interactor

import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import kotlinx.coroutines.flow.Flow

interface BrireNoInteractor : LogoutAware {

    fun brireNo(policy: DataRefreshPolicy = DataRefreshPolicy.LOCAL_AND_REMOTE): Flow<Result<List<ConnectedApp>>>
    fun connectApp(type: ConnectedAppType, token: String): Flow<Result<ConnectedApp>>
    fun disconnectApp(type: ConnectedAppType): Flow<Result<Unit>>
    fun getAppByType(type: ConnectedAppType): ConnectedApp?
    fun clear()
    override fun clearOnLogout()
}
