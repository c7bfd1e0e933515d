package fallback

import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.ToggleType

/**
 * The upsell texts used when the upsell resources leave one out.
 */
interface FallbackStringProvider {

    fun getBodyText(packageType: PackageType): String

    fun getToggleText(toggleType: ToggleType, badgeText: String?): String

    fun getPurchaseHeader(packageType: PackageType): String

    fun getCompleteTitle(): String

    fun getBodyBullets(packageType: PackageType): String

    fun getCompleteMessage(packageType: PackageType): String

    fun getCtaText(isTrial: Boolean): String

    fun getTrialHeader(packageType: PackageType): String

    fun getPriceText(duration: PackageDuration): String
}
