/*
 * Writes a permission result, paired with the failure that came with it, into the fragment's
 * permission data; only the Watermark and Enabled cases write anything, and any other permission,
 * null included, is dropped.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import permission.UserPermission

class DraftPreviewStateHandler(private val fragment: DraftPreviewFragment) :
    (Pair<UserPermission?, Throwable>) -> Unit {

    override fun invoke(permission: Pair<UserPermission?, Throwable>) {
        val (userPermission, throwable) = permission
        when (userPermission) {

            is UserPermission.Watermark -> {
                // Watermark hands the data update to an UpsellErrorHandler built from the
                // throwable.
                fragment.dependency.updatePermissionData(UpsellErrorHandler(throwable))
            }
            is UserPermission.Enabled -> {
                // Enabled stores the permission and its throwable straight onto the data.
                fragment.dependency.updatePermissionData { data ->
                    data.userPermission = userPermission
                    data.error = throwable
                }
            }
            else -> Unit
        }
    }
}
