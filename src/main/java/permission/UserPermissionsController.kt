package permission

import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.SharedFlow

/**
 * Checks the user's permissions and publishes each result of a requested (re)check.
 */
interface UserPermissionsController {
    fun observePermissions(): SharedFlow<Result<UserPermission>>

    fun checkPermission(permission: UserPermission): Result<UserPermission>

    fun request(permission: UserPermission)
}
