package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import permissions.PermissionHandler
import permission.UserPermission

class DraftPreviewStateHandler(private val fragment: DraftPreviewFragment) :
    (Pair<UserPermission, Throwable?>) -> Unit {

    override fun invoke(permission: Pair<UserPermission, Throwable?>) {
        val (userPermission, throwable) = permission
        // Only Watermark and NoRestriction permissions are forwarded, each wrapped with its
        // optional error, and all other permission types are ignored.
        when (userPermission) {

            is UserPermission.Watermark -> {
                (fragment.permissionHandler.value as PermissionHandler).handle(
                    WatermarkPermissionData(userPermission, throwable)
                )
            }
            is UserPermission.NoRestriction -> {
                (fragment.permissionHandler.value as PermissionHandler).handle(
                    PermissionData(userPermission, throwable)
                )
            }
            else -> Unit
        }
    }
}
