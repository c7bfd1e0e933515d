/*
 * A do-nothing zero-argument function; EMPTY is a shared ready instance.
 */
package app.camera2

class NoOpUnitFunction : Function0<Unit> {
    companion object {
        val EMPTY = NoOpUnitFunction()
    }

    override fun invoke() {}
}
