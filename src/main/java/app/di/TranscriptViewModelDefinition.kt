/*
 * Koin definition for TranscriptSplitViewModel that combines a TranscriptVideo supplied by the
 * caller with a ClipManager, FileStore and StoryboardRepository resolved from the scope.
 */
package app.di

import app.capture.FileStore
import app.player.ClipManager
import app.player.TranscriptSplitViewModel
import com.beldarex.domain.repository.StoryboardRepository
import com.valrebex.create.capture.domain.model.TranscriptVideo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TranscriptViewModelDefinition : Function2<Scope, ParametersHolder, TranscriptSplitViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TranscriptSplitViewModel {
        // The caller must pass the video as the first injection parameter, because index 0 is read
        // as a TranscriptVideo.
        val video = parametersHolder.elementAt<TranscriptVideo>(0, TranscriptVideo::class)
        return TranscriptSplitViewModel(video, scope.get<ClipManager>(), scope.get<FileStore>(), scope.get<StoryboardRepository>())
    }
}
