/*
 * Paid feature raised when a template of a paid tier is used.
 */
package app.upsell2

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaidTemplateUsed(
    val vsid: String,
    val tier: String,
    val localizedTier: String
) : PaidFeature() {

    /**
     * Equality rests on tier alone; a different vsid with the same tier counts as equal, letting
     * the manager reuse its snackbar.
     */
    override fun equals(other: Any?) = when (other) {
        is PaidTemplateUsed -> tier == other.tier
        else -> super.equals(other)
    }

    override fun hashCode(): Int {
        var result = vsid.hashCode()
        result = 31 * result + tier.hashCode()
        result = 31 * result + localizedTier.hashCode()
        return result
    }

    override val analyticsName: String = "click_on_try_pro_template"
}
