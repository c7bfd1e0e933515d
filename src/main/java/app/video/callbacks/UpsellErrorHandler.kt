/*
 * Fills a PermissionData for a watermark upsell after a failure, recording the given error with
 * the Watermark permission, remove-watermark origin and save-video auth location.
 */
package app.video.callbacks

import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.valrebex.create.event.AuthLocation
import permission.PermissionData
import permission.UserPermission

internal class UpsellErrorHandler(private val error: Throwable) : (PermissionData) -> Unit {
    override fun invoke(permissionData: PermissionData) {
        with(permissionData) {
            val permission = UserPermission.Watermark
            userPermission = permission
            // The qualified this selects the handler's error, since a bare error inside with
            // refers to the receiver's property.
            error = this@UpsellErrorHandler.error
            upsellOrigin = CoreUpsellOrigin.RemoveWatermark
            // The label comes from the same Watermark permission, so the two always stay paired.
            label = permission.label
            authLocation = AuthLocation.SAVE_VIDEO
        }
    }
}
