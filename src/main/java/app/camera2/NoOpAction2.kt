/*
 * Holds a second do-nothing lambda, an object separate from NoOpAction.
 */
package app.camera2

object NoOpAction2 {
    val instance: () -> Unit = {}
}
