/*
 * Opens GuestLoginActivity from a JoinVimeoDialog, passing the dialog's auth location and flow as
 * extras, then records a LOGIN signup/login event.
 */
package app.presentation.dialogs

import android.content.Intent
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.presentation.login.activity.GuestLoginActivity

internal class GuestLoginLauncher(val dialog: JoinVimeoDialog) : () -> Unit {
    override fun invoke() {
        val ctx = dialog.requireContext()
        val loc = dialog.authLocation
        val flow = dialog.flow
        val intent = Intent(ctx, GuestLoginActivity::class.java)
        intent.putExtra("KEY_AUTH_LOCATION", loc)
        intent.putExtra("KEY_FLOW", flow)
        // The result comes back to the dialog's onActivityResult with request code 100.
        dialog.startActivityForResult(intent, 100)
        dialog.sendSignupLoginEvent(JoinOrLogin.LOGIN)
    }
}
