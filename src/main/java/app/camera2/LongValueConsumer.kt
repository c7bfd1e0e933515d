/*
 * Ignores every Long it receives, filling any (Long) -> Unit slot.
 */
package app.camera2

internal object LongValueConsumer : (Long) -> Unit {
    override fun invoke(id: Long): Unit = Unit
}
