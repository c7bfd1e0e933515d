/*
 * Shared callback that does nothing, for any slot needing a () -> Unit.
 */
package app.publish2

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
