/*
 * Serves as a dismiss callback that takes no action for the host activity it receives.
 */
package app.upsell.flow

import androidx.appcompat.app.AppCompatActivity
import com.valrebex.create.presentation.purchase.UpsellUtils

internal class UpsellDismissCallback(private val utils: UpsellUtils) : (AppCompatActivity) -> Unit {
    override fun invoke(hostActivity: AppCompatActivity) {
        // Nothing to do on dismiss.
    }
}
