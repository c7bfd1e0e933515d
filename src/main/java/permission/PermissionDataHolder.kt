/*
 * Mutable holder implementing PermissionData that carries a checked user permission or an error,
 * together with label, upsell and auth-location context.
 */
package permission

import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.framework.domain.model.Label

/**
 * The label default is read from userPermission only at construction, so later reassigning
 * userPermission leaves label unchanged.
 */
data class PermissionDataHolder(
    override var userPermission: UserPermission? = null,
    override var error: Throwable? = null,
    override var label: Label? = userPermission?.label,
    override var upsellAnalyticsTrigger: UpsellAnalyticsTrigger? = null,
    override var upsellOrigin: UpsellOrigin? = null,
    override var authLocation: AuthLocation? = null
) : PermissionData
