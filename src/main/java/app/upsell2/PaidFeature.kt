package app.upsell2

import android.os.Parcelable

/**
 * A paid feature the user reached; the upsell banner offers the plan that unlocks it.
 */
sealed class PaidFeature : Parcelable {

    abstract val analyticsName: String
}
