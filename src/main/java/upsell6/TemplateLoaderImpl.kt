/*
 * Supplies fallback upsell texts from the app's string resources. Each method chooses a resource
 * id from the package type, toggle, trial flag or duration. It then resolves the id through
 * getResourceString, so every text follows the context's current resources. Only getToggleText can
 * return text that does not come from a resource.
 */
package upsell6

import android.content.Context
import fallback.FallbackStringProvider
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.ToggleType
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.Locale

class TemplateLoaderImpl(private val context: Context) : FallbackStringProvider {

    /**
     * PRO uses the unsuffixed resource, while PLUS and BUSINESS use suffixed ones.
     */
    override fun getBodyText(packageType: PackageType): String = when (packageType) {
        PackageType.PLUS -> getResourceString(R.string.upsell_resource_body_plus)
        PackageType.PRO -> getResourceString(R.string.upsell_resource_body)
        PackageType.BUSINESS -> getResourceString(R.string.upsell_resource_body_business)
    }

    override fun getToggleText(toggleType: ToggleType, badgeText: String?): String {
        // A non-null badge wins over the resource text. Its first character is title-cased with
        // Locale.ROOT, so "save 20%" becomes "Save 20%". An empty badge stays empty. Without a
        // badge, FIRST gives the annual text and SECOND the monthly text.
        return badgeText?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() } ?: when (toggleType) {
            ToggleType.FIRST -> getResourceString(R.string.fragment_annual_text)
            ToggleType.SECOND -> getResourceString(R.string.fragment_monthly_text)
        }
    }

    override fun getPurchaseHeader(packageType: PackageType): String = when (packageType) {
        PackageType.PLUS -> getResourceString(R.string.upsell_resource_header_purchase_plus)
        PackageType.PRO -> getResourceString(R.string.upsell_resource_header_purchase)
        PackageType.BUSINESS -> getResourceString(R.string.upsell_resource_header_purchase_business)
    }

    override fun getCompleteTitle(): String = getResourceString(R.string.upsell_resource_complete_title)

    override fun getBodyBullets(packageType: PackageType): String = when (packageType) {
        PackageType.PLUS -> getResourceString(R.string.upsell_resource_body_bullets_plus)
        PackageType.PRO -> getResourceString(R.string.upsell_resource_body_bullets)
        PackageType.BUSINESS -> getResourceString(R.string.upsell_resource_body_bullets_business)
    }

    /**
     * Unlike the other PRO lookups, the complete message has its own pro-suffixed resource.
     */
    override fun getCompleteMessage(packageType: PackageType): String = when (packageType) {
        PackageType.PLUS -> getResourceString(R.string.upsell_resource_complete_message_plus)
        PackageType.PRO -> getResourceString(R.string.upsell_resource_complete_message_pro)
        PackageType.BUSINESS -> getResourceString(R.string.upsell_resource_complete_message_business)
    }

    /**
     * Chooses between the trial and the purchase call to action.
     */
    override fun getCtaText(isTrial: Boolean): String = if (isTrial) {
        getResourceString(R.string.upsell_resource_cta_trial)
    } else {
        getResourceString(R.string.upsell_resource_cta_purchase)
    }

    override fun getTrialHeader(packageType: PackageType): String = when (packageType) {
        PackageType.PLUS -> getResourceString(R.string.upsell_resource_header_trial_plus)
        PackageType.PRO -> getResourceString(R.string.upsell_resource_header_trial)
        PackageType.BUSINESS -> getResourceString(R.string.upsell_resource_header_trial_business)
    }

    /**
     * Only YEAR has its own price text. Every other duration shares the purchase text.
     */
    override fun getPriceText(duration: PackageDuration): String = when (duration) {
        PackageDuration.YEAR -> getResourceString(R.string.upsell_resource_price_text_purchase_year)
        else -> getResourceString(R.string.upsell_resource_price_text_purchase)
    }

    /**
     * Resolves the id through the context passed in, so the text follows that context's locale and
     * configuration.
     */
    fun getResourceString(resId: Int): String = context.getString(resId)
}
