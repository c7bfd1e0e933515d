/*
 * Fills permission data from a permission exception for the video settings privacy flow. It sets
 * the permission, error, upsell label, upsell origin and auth location in one pass.
 */
package app.video.callbacks

import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import permission.PermissionData
import permission.PermissionException

class VideoSettingsPrivacyHandler(private val error: PermissionException) : (PermissionData) -> Unit {
    override fun invoke(data: PermissionData) = data.run {
        // The qualified this is needed because inside data.run the bare name error refers to the
        // data's own property.
        val permissionError = this@VideoSettingsPrivacyHandler.error
        userPermission = permissionError.error.permission
        error = permissionError
        // The account type passes through orUnknown before the label lookup, and the label may
        // still end up null.
        label = permissionError.error.permission.accountType.orUnknown().value.toLabelOrNull()
        upsellOrigin = VimeoUpsellOrigin.VideoSettingsPrivacy
        authLocation = AuthLocation.PERMISSIONS
    }
}
