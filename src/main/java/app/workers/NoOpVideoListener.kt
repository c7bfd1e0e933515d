/*
 * Video listener that ignores every video it is given and returns Unit.
 */
package app.workers

import com.valrebex.create.framework.domain.model.Video

object NoOpVideoListener : (Video) -> Unit {
    override fun invoke(video: Video) = Unit
}
