/*
 * A no-argument action that passes its stored Int to the callback.
 */
package app.clip.editor

class IntCallbackAction(
    private val value: Int,
    private val callback: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
