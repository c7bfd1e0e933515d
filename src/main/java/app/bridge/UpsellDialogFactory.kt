/*
 * Turns login parameters into a navigation target. Activity parameters become an intent for the
 * login host activity. Fragment parameters become a join dialog.
 */
package app.bridge

import android.app.Activity
import android.content.Intent
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import navigation.CreateAuthInteraction
import navigation.LoginParams
import navigation.NavigationTarget

class UpsellDialogFactory : CreateAuthInteraction {
    override fun create(params: LoginParams): NavigationTarget {
        // This when is an expression with no else branch, so it must cover every LoginParams
        // subtype. A new subtype will not compile until it gets a branch here.
        return when (params) {
            is LoginParams.LoginActivityParams -> {
                // The intent only names the login host class and passes none of the params as
                // extras.
                NavigationTarget.ActivityTarget(
                    intent = Intent(
                        params.activity,
                        LogInHostActivity::class.java
                    )
                )
            }
            is LoginParams.LoginFragmentParams -> {
                NavigationTarget.DialogTarget(
                    dialog = if (params.isPurchase) {
                        JoinVimeoDialog.newPurchaseInstance(params.upsellOrigin)
                    } else {
                        JoinVimeoDialog.newInstance(authLocation = null, upsellOrigin = params.upsellOrigin)
                    }
                )
            }
        }
    }
}
