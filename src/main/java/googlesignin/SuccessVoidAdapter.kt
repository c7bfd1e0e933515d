package googlesignin

import qf.OnSuccessListener

/**
 * Adapts a Void success listener to a no-argument callback.
 */
internal class SuccessVoidAdapter(
    val owner: AccountViewModel,
    val callback: (() -> Unit)?
) : OnSuccessListener<Void> {

    override fun onSuccess(void: Void?) {
        callback?.invoke()
    }

}
