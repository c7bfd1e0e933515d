/*
 * Turns a Play services task failure into a plain call of the optional callback, dropping the
 * exception.
 */
package googlesignin

import account.AccountViewModel
import com.google.android.gms.tasks.OnFailureListener

internal class FailureVoidAdapter(
    val owner: AccountViewModel,
    val callback: (() -> Unit)?
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        callback?.invoke()
    }

}
