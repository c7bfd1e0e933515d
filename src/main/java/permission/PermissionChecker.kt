/*
 * Decides whether the current user may use a UserPermission and publishes re-check results on a
 * shared flow. checkPermission loads both users and then either runs the permission's own
 * userCheck or compares the active package weight with the required account type. Failed checks
 * are kept in a concurrent set. request and re-check events go through emitPermissionResult, which
 * drops a kept failure on success, stores new failures and emits the result. Login re-checks only
 * denied failures, a plan update re-checks all of them and then empties the set, and logout
 * empties it.
 */
package permission

import app.user.remote.MagistoUserRepository
import app.user.remote.VimeoUserRepository
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.VimeoUser
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PermissionChecker(
    private val vimeoUserRepository: VimeoUserRepository,
    private val magistoUserRepository: MagistoUserRepository,
    permissionRecheckTriggerDelegate: PermissionRecheckListener
) : UserPermissionsController, LogoutAware {

    /**
     * Backed by a ConcurrentHashMap because it is read and changed from GlobalScope coroutines as
     * well as from callers.
     */
    private val failures = Collections.newSetFromMap(ConcurrentHashMap<PermissionException, Boolean>())
    /**
     * With default settings there is no replay or buffer, so results emitted while nothing
     * collects are lost.
     */
    private val resultFlow = MutableSharedFlow<Result<UserPermission>>()

    override fun observePermissions(): SharedFlow<Result<UserPermission>> = resultFlow.asSharedFlow()

    init {
        // Collected in GlobalScope, so this subscription is not tied to any screen lifecycle.
        permissionRecheckTriggerDelegate.observe().onEach {
            when (it) {
                PermissionRecheckEvent.LOGIN -> {
                    // After login only DeniedResult failures are retried; each stays in the set
                    // until a successful re-check removes it.
                    failures.filter { failed -> failed.error is PermissionResult.DeniedResult }.forEach {
                        emitPermissionResult(it.error.permission)
                    }
                }
                PermissionRecheckEvent.UPDATE_PLAN -> {
                    failures.forEach { emitPermissionResult(it.error.permission) }.also {
                        failures.clear()
                    }
                }
            }
        }.launchIn(GlobalScope)
    }

    override fun checkPermission(permission: UserPermission): Result<UserPermission> {

        var user: MagistoUser? = null
        // runBlocking suspends nothing here: it blocks the calling thread until the repository
        // returns.
        runBlocking {
            user = magistoUserRepository.get().get()
        }

        var vimeoUser: VimeoUser? = null
        runBlocking {
            vimeoUser = vimeoUserRepository.get().get()
        }

        // Both users are needed. If either is missing, the result is a failure wrapping
        // GrantedResult, which UpsellPermissionPresenter shows as a server error toast.
        if (user == null || vimeoUser == null) return Result.failure(PermissionException(PermissionResult.GrantedResult(permission)))

        // A permission-specific userCheck, when present, replaces the package weight comparison
        // entirely.
        return permission.userCheck?.let { check ->
            if (check(user!!)) {
                Result.success(permission)
            } else {
                Result.failure(PermissionException(PermissionResult.RequiredResult(permission)))
            }
        } ?: run {
            // For guests, sufficient weight plus allowed == true gives DeniedResult (join dialog),
            // sufficient weight with allowed == false succeeds, and insufficient weight gives
            // RequiredResult (upsell).
            if (user!!.isGuest) {
                val userCapabilities = user!!.activePackage
                val requiredCapabilities = permission.accountType.orUnknown()
                if (userCapabilities.isWeightEnoughFor(requiredCapabilities)) {
                    if (permission.allowed) {
                        Result.failure(PermissionException(PermissionResult.DeniedResult(permission)))
                    } else {
                        Result.success(permission)
                    }
                } else {
                    Result.failure(PermissionException(PermissionResult.RequiredResult(permission)))
                }
            } else {
                // For non-guests only package weight decides; orUnknown supplies a value when
                // accountType is null.
                val requiredCapabilities = permission.accountType.orUnknown()
                user!!.activePackage.isWeightEnoughFor(requiredCapabilities).let {
                    if (it) Result.success(permission)
                    else Result.failure(PermissionException(PermissionResult.RequiredResult(permission)))
                }
            }
        }
    }

    override fun request(permission: UserPermission) {
        // Returns at once; the check and the emission run later on GlobalScope.
        GlobalScope.launch {
            emitPermissionResult(permission)
        }
    }

    private suspend fun emitPermissionResult(permission: UserPermission) {
        checkPermission(permission).also { result ->
            if (result is Result.Success) {
                // A success clears the first stored failure recorded for the same permission, so
                // later re-check events skip it.
                failures.firstOrNull { failed -> failed.error.permission == result.get() }?.let {
                    failures.remove(it)
                }
            }
            // Only PermissionException failures are remembered for re-checks.
            result.exceptionOrNull()?.let { e -> (e as? PermissionException)?.also { failures.add(e) } }
            resultFlow.emit(result)
        }
    }

    /**
     * Empties the set so re-check events after logout do not replay the previous user's failures.
     */
    override fun clearOnLogout() {
        failures.clear()
    }
}
