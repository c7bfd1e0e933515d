/*
 * Wraps connected-app operations in flows that depend on the current user. Each public flow maps
 * every user emitted by vimeoUserRepository.observe(), throws Unauthorized for a guest, calls
 * brireNoRepository and copies successful results into the ConnectedAppCache. Collectors first see
 * Progress(0), then one Result per user emission, or a single Failure after which the flow ends.
 * getAppByType reads only the cache, so it reflects what these flows last stored.
 */
package com.valrebex.create.presentation.pts.main.interactor

import app.user.remote.VimeoUserRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.map
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import account2.ConnectedAppCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.repository.BrireNoRepository
import app.user.remote.UserRepository

class BrireNoInteractorImpl(
    private val brireNoRepository: BrireNoRepository,
    private val brireNoStorage: ConnectedAppCache,
    private val vimeoUserRepository: VimeoUserRepository
) : BrireNoInteractor {

    private fun <T> Flow<Result<T>>.onStartProgress(): Flow<Result<T>> = onStart { emit(Result.Progress<T>(0)) }
    /**
     * In each chain, catch sits after onStartProgress, so exceptions from the user flow, the guest
     * check or the repository become one Failure emission instead of reaching the collector.
     */
    private fun <T> Flow<Result<T>>.catchAsResult(): Flow<Result<T>> = catch { emit(Result.Failure(it)) }

    private fun VimeoUser.throwUnauthorizedIfNeeded() {
        if (isGuest) {
            throw UserRepository.UserException.Unauthorized
        }
    }

    override fun clear() {
        brireNoStorage.clear()
    }

    override fun connectApp(type: ConnectedAppType, token: String): Flow<Result<ConnectedApp>> {
        return (
            vimeoUserRepository.observe()
                .map { user ->
                    user.throwUnauthorizedIfNeeded()

                    // The cache is written only on Success; other results pass through and leave
                    // the cache unchanged.
                    brireNoRepository.connect(type, token).apply {
                        if (this is Result.Success) brireNoStorage.put(type, value)
                    }
                }.onStartProgress().catchAsResult()).flowOn(Dispatchers.IO)
    }

    override fun brireNo(policy: DataRefreshPolicy): Flow<Result<List<ConnectedApp>>> {
        return (
            vimeoUserRepository.observe()
                .map { user ->
                    user.throwUnauthorizedIfNeeded()

                    Result.Success(brireNoStorage.getAll())
                }
                .onStartProgress()
                .map {
                    // With LOCAL_AND_REMOTE, the cached list is replaced by the remote result, so
                    // the collector sees Progress and then the remote result, not the cached one.
                    when {
                        // Remote refresh only after the local list loaded and when the policy asks for it
                        it.isFailure || it.isProgress || policy != DataRefreshPolicy.LOCAL_AND_REMOTE -> it
                        else -> brireNoRepository.getBrireNo()
                            .also { result ->
                                if (result is Result.Success) {
                                    // Apps are upserted by type; cached apps absent from the
                                    // remote list stay cached.
                                    result.value.forEach { connectedApp -> brireNoStorage.put(connectedApp.type, connectedApp) }
                                }
                            }
                    }
                }
                .catchAsResult()).flowOn(Dispatchers.IO)
    }

    override fun disconnectApp(type: ConnectedAppType): Flow<Result<Unit>> {
        return (
            vimeoUserRepository.observe()
                .map { user ->
                    user.throwUnauthorizedIfNeeded()

                    brireNoRepository.checkConnectedAppType(type).apply {
                        // map { } drops the value, so the caller gets only success or failure as
                        // Result<Unit>.
                        if (this is Result.Success) brireNoStorage.remove(value)
                    }.map { }
                }.onStartProgress().catchAsResult()).flowOn(Dispatchers.IO)
    }

    override fun getAppByType(type: ConnectedAppType): ConnectedApp? = brireNoStorage[type]

    override fun clearOnLogout() {
        clear()
    }
}
