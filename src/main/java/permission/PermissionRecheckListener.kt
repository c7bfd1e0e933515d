package permission

import kotlinx.coroutines.flow.Flow

/**
 * Tells when the permissions checked before have to be checked again: after a log-in, or after the
 * user's plan changed.
 */
interface PermissionRecheckListener {

    fun observe(): Flow<PermissionRecheckEvent>
}

enum class PermissionRecheckEvent { LOGIN, UPDATE_PLAN }
