/*
 * A no-argument handler that does nothing. TelepromptCallbacks uses it as its default speed click
 * handler.
 */
package zalvalix

object SpeedClickDefault : () -> Unit {
    override fun invoke() {}
}
