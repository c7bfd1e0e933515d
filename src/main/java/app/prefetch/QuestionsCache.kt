/*
 * Gathers the distinct image URLs from the answers of all questions for prefetching, logging the
 * repository error and returning an empty list when there are no questions.
 */
package app.prefetch

import app.bitmap.ImageCache
import app.repository.QuestionsRepository
import com.beldarex.domain.error
import com.beldarex.domain.get
import com.valrebex.create.framework.domain.model.question.QuestionsResources

class QuestionsCache(
    imageCache: ImageCache,
    private val questionsRepository: QuestionsRepository,
) : ImageCacheBase(imageCache) {
    override suspend fun loadImageUrls(): List<String> {
        val questions = questionsRepository.getAll()

        // Only the List part of this cast is checked at runtime, so a wrong element type fails
        // later inside flatMap.
        @Suppress("UNCHECKED_CAST")
        val questionsResources = questions.get() as List<QuestionsResources>?

        return questionsResources
            ?.flatMap { it.answers }
            ?.mapNotNull { it.imageUrl }
            ?.distinct()
            ?: run {
                logger.log("could not load remote resources ${questions.error()}")
                emptyList()
            }
    }
}
