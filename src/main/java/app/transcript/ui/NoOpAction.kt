/*
 * Zero-argument action that does nothing, for slots that need a () -> Unit.
 */
package app.transcript.ui

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
