/*
 * A shared function object that takes a tour and does nothing.
 */
package app.camera2

import com.beldarex.valvono.model.Tour

internal object NoOpTourConsumer : (Tour) -> Unit {
    override fun invoke(tour: Tour) = Unit
}
