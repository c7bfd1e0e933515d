/*
 * Callable that does nothing when invoked; usable as an empty callback.
 */
package app.camera2

object NoOpAction3 : () -> Unit {

    override fun invoke(): Unit = Unit
}
