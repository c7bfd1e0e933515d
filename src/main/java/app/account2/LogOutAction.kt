package app.account2

import com.beldarex.domain.util.Result
import iy.AppLogger

/**
 * Logs the user out in this order:
 *   1. deviceRepository.unregister (skipped when local-only or when no token is fetched)
 *   2. remoteVimeoRepository.clearSession()
 *   3. clearDatabase()
 *
 * Any exception is logged and mapped to a server error when the network is
 * available, otherwise to a network error.
 */
class LogOutAction(
    private val localOnly: Boolean,
    private val repository: UserRepositoryImpl
) {
    suspend fun execute(): Result<Unit> {
        return try {
            // Step 1 — unregister device (only when not local-only)
            if (!localOnly) {
                // A token Failure or Progress skips unregistering, but the session and database
                // are still cleared.
                when (val tokenResult = repository.fetchToken()) {
                    is Result.Success -> {
                        // An unregister failure is rethrown, so the catch below runs and the
                        // session and database are left uncleared.
                        repository.deviceRepository.syncDeviceId(tokenResult.value)
                            .exceptionOrNull()?.let { throw it }
                    }
                    is Result.Failure -> { /* ignore — fallthrough to local clear */ }
                    is Result.Progress -> { /* ignore */ }
                }
            }
            // Step 2 — clear remote session
            repository.remoteVimeoRepository.clearSession()
            // Step 3 — clear local database
            repository.clearDatabase()
            Result.Success(Unit)
        } catch (e: Exception) {
            AppLogger.log("logOut: error = [${e.message}]")
            // The error depends on the network state at catch time, not on which step failed.
            val error = if (repository.networkStatus.isAvailable())
                // Zero is passed as the code because no server status is known here.
                UserException.ServerAuthError(0)
            else
                UserException.NetworkError
            Result.Failure(error)
        }
    }
}
