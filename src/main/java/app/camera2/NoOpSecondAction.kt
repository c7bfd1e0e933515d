/*
 * Stateless empty callback; invoking it has no effect and returns Unit.
 */
package app.camera2

object NoOpSecondAction : () -> Unit {

    override fun invoke(): Unit = Unit
}
