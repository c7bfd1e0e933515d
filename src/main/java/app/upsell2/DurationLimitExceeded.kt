/*
 * Paid feature raised when a duration limit is exceeded.
 */
package app.upsell2

import kotlinx.parcelize.Parcelize

@Parcelize
data class DurationLimitExceeded(
    val maximumAllowedDuration: Int
) : PaidFeature() {

    /**
     * Lets callers pass a missing limit, which becomes 30.
     */
    constructor(
        maximumAllowedDuration: Int?
    ) : this(
        maximumAllowedDuration ?: 30
    )

    override val analyticsName: String = "click_on_try_pro_duration"
}
