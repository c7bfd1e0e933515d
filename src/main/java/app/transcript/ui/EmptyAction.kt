/*
 * No-argument callback whose invoke does nothing and returns Unit.
 */
package app.transcript.ui

object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
