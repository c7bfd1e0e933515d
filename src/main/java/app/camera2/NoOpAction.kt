/*
 * Holds one shared lambda that does nothing when called.
 */
package app.camera2

object NoOpAction {
    val instance: () -> Unit = {}
}
