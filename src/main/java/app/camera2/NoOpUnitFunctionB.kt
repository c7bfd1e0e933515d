/*
 * Zero-argument function that does nothing, with one shared EMPTY instance.
 */
package app.camera2

class NoOpUnitFunctionB : Function0<Unit> {
    companion object {
        val EMPTY = NoOpUnitFunctionB()
    }

    override fun invoke() {}
}
