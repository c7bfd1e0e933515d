/*
 * Launches the home-screen upsell callback; the utils' activity must be an AppCompatActivity or
 * the cast throws.
 */
package app.upsell.flow

import androidx.appcompat.app.AppCompatActivity
import com.valrebex.create.presentation.purchase.UpsellUtils

internal class ShowUpsellAction(private val utils: UpsellUtils) : () -> Unit {
    override fun invoke() {
        UpsellUtils.launchIfAppCompat(utils.activity as AppCompatActivity, ShowHomeUpsellCallback(utils))
    }
}
