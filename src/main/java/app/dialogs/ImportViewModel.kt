package app.dialogs

import androidx.lifecycle.k1_2
import androidx.lifecycle.o_2
import com.beldarex.presentation.ui.base.view.SingleLiveData
import media.MediaInteractor
import preview.PreviewFailure
import preview.PreviewRequest

class ImportViewModel(
    val interactor: MediaInteractor,
    val paths: List<String>
) : k1_2() {

    /**
     * Starts false, so no progress is shown until collect runs.
     */
    val loading = o_2.d(false)
    /**
     * Single-shot events, so a result is delivered once to an observer rather than replayed after
     * a configuration change.
     */
    val successEvent = SingleLiveData<PreviewRequest>()
    val errorEvent = SingleLiveData<PreviewFailure>()
}
