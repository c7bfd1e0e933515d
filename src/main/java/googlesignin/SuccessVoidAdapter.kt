/*
 * Turns a successful task with no result value into a plain call of the optional callback.
 */
package googlesignin

import account.AccountViewModel
import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessVoidAdapter(
    val owner: AccountViewModel,
    val callback: (() -> Unit)?
) : OnSuccessListener<Void> {

    override fun onSuccess(void: Void?) {
        callback?.invoke()
    }

}
