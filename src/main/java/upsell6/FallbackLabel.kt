/*
 * Pairs an original label with a fallback label and an eligibility string, with value equality.
 * EmptyService uses it to match by original label and pick by fallback label or eligibility.
 */
package upsell6

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel

class FallbackLabel(originalLabel: FrameworkLabel, fallbackLabel: FrameworkLabel, val vimeoAccountEligibility: String) {

    /**
     * The constructor takes FrameworkLabel values but stores them typed as Label.
     */
    val originalLabel: Label = originalLabel
    val fallbackLabel: Label = fallbackLabel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FallbackLabel) return false
        if (originalLabel != other.originalLabel) return false
        if (fallbackLabel != other.fallbackLabel) return false
        if (vimeoAccountEligibility != other.vimeoAccountEligibility) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal instances hash alike.
        var result = originalLabel.hashCode()
        result = 31 * result + fallbackLabel.hashCode()
        result = 31 * result + vimeoAccountEligibility.hashCode()
        return result
    }

    override fun toString(): String =
        "FallbackLabel(originalLabel=$originalLabel, fallbackLabel=$fallbackLabel, vimeoAccountEligibility=$vimeoAccountEligibility)"
}
