/*
 * Wraps a callback with a fixed Int; each invoke repeats callback(value).
 */
package app.clip.editor

class IntCallbackRunner(private val value: Int, private val callback: (Int) -> Unit) :
    () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
