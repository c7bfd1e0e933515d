/*
 * A () -> Unit that does nothing when invoked, like NoOpAction.
 */
package app.transcript.ui

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
