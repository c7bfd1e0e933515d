/*
 * Reports a successful Play services task with no result value to the optional callback as true.
 */
package googlesignin

import account.AccountViewModel
import com.google.android.gms.tasks.OnSuccessListener

class SuccessBooleanAdapter(
    val owner: AccountViewModel,
    val callback: ((Boolean) -> Unit)?
) : OnSuccessListener<Void> {

    override fun onSuccess(void: Void?) {
        callback?.invoke(true)
    }

}
