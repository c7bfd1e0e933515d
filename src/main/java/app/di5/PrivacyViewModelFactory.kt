/*
 * Koin definition, visible only inside its Kotlin module, that builds a PrivacyViewModel from
 * parameters and three dependencies from the scope.
 */
package app.di5

import androidx.lifecycle.SavedStateHandle
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import app.publish2.PrivacyViewModel
import org.koin.core.scope.Scope

internal object PrivacyViewModelFactory : Function2<Scope, ParametersHolder, PrivacyViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PrivacyViewModel {
        // The caller passes the handle first, but the constructor takes the video first and the
        // coroutine scope last.
        val (savedStateHandle: SavedStateHandle, video: Video, scope: CoroutineScope) = p2
        return PrivacyViewModel(
            video,
            savedStateHandle,
            p1.get(),
            p1.get(),
            p1.get(),
            scope
        )
    }
}
