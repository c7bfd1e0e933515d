/*
 * Reports any Play services task failure to the optional callback as false, dropping the exception
 * itself.
 */
package googlesignin

import account.AccountViewModel
import com.google.android.gms.tasks.OnFailureListener

class FailureBooleanAdapter(
    val owner: AccountViewModel,
    val callback: ((Boolean) -> Unit)?
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        callback?.invoke(false)
    }

}
