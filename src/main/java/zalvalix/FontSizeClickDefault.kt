/*
 * A no-argument handler that does nothing. TelepromptCallbacks uses it as its default font-size
 * click handler.
 */
package zalvalix

object FontSizeClickDefault : () -> Unit {
    override fun invoke() {}
}
