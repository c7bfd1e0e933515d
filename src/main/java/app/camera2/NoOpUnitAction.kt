/*
 * Does nothing when invoked, filling any () -> Unit slot.
 */
package app.camera2

internal object NoOpUnitAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
