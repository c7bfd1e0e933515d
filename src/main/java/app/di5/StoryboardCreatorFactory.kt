/*
 * Builds a storyboard creator from two caller-supplied parameters plus three dependencies from the
 * scope.
 */
package app.di5

import com.valrebex.create.presentation.video.model.VideosToUpload
import download.StoryboardCreator
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder

internal class StoryboardCreatorFactory : (Scope, ParametersHolder) -> StoryboardCreator {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StoryboardCreator {
        // Destructures by position: the coroutine scope first, then the videos to upload, which
        // may be null. A missing or mistyped value fails here.
        val (coroutineScope: CoroutineScope, videosToUpload: VideosToUpload?) = parametersHolder
        // The fourth argument is resolved with FalseProvider, so its definition receives false as
        // its parameter.
        return StoryboardCreator(
            coroutineScope,
            videosToUpload,
            scope.get(),
            scope.get(parameters = FalseProvider()),
            scope.get()
        )
    }
}
