/*
 * A shared (Int) -> Unit that ignores its argument and does nothing.
 */
package app.clip.editor

object IntToUnitLambda : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
