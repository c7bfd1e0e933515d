/*
 * Reacts to each upsell result: an auth-required result opens the purchase join dialog through the
 * auth delegate, passing on the result's upsell origin, while a finished result (success, failure
 * or cancel) makes a MainHostActivity observe its alert state again, and in-progress results are
 * ignored.
 */
package app.upsell.flow

import androidx.appcompat.app.AppCompatActivity
import app.upsell4.UpsellResult
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.presentation.purchase.UpsellUtils
import navigation.NavigationTarget

internal class UpsellEventHandler(
    private val utils: UpsellUtils,
    private val activity: AppCompatActivity
) : suspend (UpsellResult) -> Unit {
    override suspend fun invoke(event: UpsellResult) {
        when (event) {
            is UpsellResult.AuthRequired -> {
                utils.authDelegate.navigate(
                    target = NavigationTarget.DialogTarget(
                        dialog = JoinVimeoDialog.newPurchaseInstance(event.upsellOrigin)
                    )
                )
            }
            is UpsellResult.Success,
            is UpsellResult.Failure,
            is UpsellResult.Cancelled -> {
                // Finished results in any other activity type get no follow-up.
                if (activity is MainHostActivity) {
                    activity.viewModel.observeAlertState()
                }
            }
            is UpsellResult.InProgress -> Unit
        }
    }
}
