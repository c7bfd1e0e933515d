/*
 * Wraps a PermissionData snapshot as a function that writes its six permission fields onto another
 * PermissionData instance, so a consumer can apply the snapshot to an object it owns.
 */
package app.ui.callbacks

import permission.PermissionData

internal class DestinationStateApplier(
    private val state: PermissionData
) : (PermissionData) -> Unit {

    /**
     * Copies every field of the held state onto the target.
     */
    override fun invoke(target: PermissionData) = with(target) {
        userPermission = state.userPermission
        error = state.error
        label = state.label
        upsellAnalyticsTrigger = state.upsellAnalyticsTrigger
        upsellOrigin = state.upsellOrigin
        authLocation = state.authLocation
    }
}
