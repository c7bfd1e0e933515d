/*
 * Paid feature raised when a style of a paid tier is used.
 */
package app.upsell2

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaidStyleUsed(
    val id: Int,
    val tag: String,
    val tier: String,
    val localizedTier: String
) : PaidFeature() {

    /**
     * Only tier is compared, so two styles with different ids or tags but the same tier are equal,
     * and the manager reuses the shown snackbar for them.
     */
    override fun equals(other: Any?) = when (other) {
        is PaidStyleUsed -> tier == other.tier
        else -> super.equals(other)
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + tag.hashCode()
        result = 31 * result + tier.hashCode()
        result = 31 * result + localizedTier.hashCode()
        return result
    }

    override val analyticsName: String = "click_on_try_pro_style"
}
