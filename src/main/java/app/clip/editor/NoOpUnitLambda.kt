/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.clip.editor

object NoOpUnitLambda : () -> Unit {
    override fun invoke() {
    }
}
