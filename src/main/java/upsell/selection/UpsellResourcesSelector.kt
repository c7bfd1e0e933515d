package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.UpsellResources

/**
 * Picks, among the remote upsell resources, the one to show for a package type.
 */
interface UpsellResourcesSelector {

    /** The first resources of a test plan of [packageType]. */
    fun selectResources(packageType: PackageType, resources: List<UpsellResources>): UpsellResources?

    /** The resources that fit best the [plan] (the upsell's origin), the user's answers and triggers. */
    fun selectUpsellResources(plan: String?, packageType: PackageType, resources: List<UpsellResources>): UpsellResources?
}
