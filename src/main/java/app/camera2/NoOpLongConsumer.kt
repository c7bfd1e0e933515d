/*
 * A shared function object that accepts a Long and ignores it.
 */
package app.camera2

internal object NoOpLongConsumer : (Long) -> Unit {
    override fun invoke(value: Long) = Unit
}
