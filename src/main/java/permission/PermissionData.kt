package permission

import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.framework.domain.model.Label

/**
 * What a permission check left behind: the permission asked for, its error, and what the upsell or
 * sign-in it leads to needs to know.
 */
interface PermissionData {
    var userPermission: UserPermission?
    var error: Throwable?
    var label: Label?
    var upsellAnalyticsTrigger: UpsellAnalyticsTrigger?
    var upsellOrigin: UpsellOrigin?
    var authLocation: AuthLocation?
}
