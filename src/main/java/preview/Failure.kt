/*
 * A preview action that carries a storyboard repository error as its payload.
 */
package preview

import com.beldarex.domain.repository.StoryboardRepository

data class Failure(val error: StoryboardRepository.Error) : PreviewAction()
