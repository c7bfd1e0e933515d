package referral

import android.content.Context
import app.featureflags.ABTestName

/**
 * Keeps the A/B test values that a referral link set, with the referral's test name.
 */
class ReferralManager(context: Context) {

    private val preferences = context.getSharedPreferences("referral_ab_tests", Context.MODE_PRIVATE)

    fun saveReferralABTestName(abTests: Map<ABTestName, Int>, referralABTestName: String) {
        preferences.edit().apply {
            putString("referral_ab_test_name", referralABTestName)
            abTests.forEach { (name, value) -> putInt(name.key, value) }
        }.apply()
    }
}
