/*
 * Does nothing when invoked; EMPTY offers a single reusable instance.
 */
package app.camera2

class NoOpUnitFunctionC : Function0<Unit> {
    companion object {
        val EMPTY = NoOpUnitFunctionC()
    }

    override fun invoke() {}
}
