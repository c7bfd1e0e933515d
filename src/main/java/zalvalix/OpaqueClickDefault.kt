/*
 * A no-argument handler that does nothing. TelepromptCallbacks uses it as its default opacity
 * click handler.
 */
package zalvalix

object OpaqueClickDefault : () -> Unit {
    override fun invoke() {}
}
