package app.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beldarex.presentation.ui.base.view.SingleLiveData
import media.MediaInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preview.Failure
import preview.PreviewRequest

class ImportViewModel(
    val interactor: MediaInteractor,
    val paths: List<String>
) : ViewModel() {

    /**
     * Starts false, so no progress is shown until collect runs.
     */
    val loading = MutableStateFlow(false)
    /**
     * Single-shot events, so a result is delivered once to an observer rather than replayed after
     * a configuration change.
     */
    val successEvent = SingleLiveData<PreviewRequest>()
    val errorEvent = SingleLiveData<Failure>()

    /** Starts the import of the clips; the result arrives as a success or an error event. */
    fun onActionButtonClick() {
        viewModelScope.launch { ImportResultCollector(this@ImportViewModel).collect() }
    }
}
