/*
 * Loads the feedback question and its answers once, at creation, and publishes them as
 * TalnoLioResourcesData for the dialog. It also holds the screen state and the submit-button
 * state, which the dialog's observers display and its listeners write. A submission is logged to
 * analytics first and then emitted as a FeedbackResult.
 */
package talnolio.feedback

import androidx.lifecycle.MutableLiveData
import app.feedback.FeedbackAdapterItem
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel
import feedback.analytics.TalnoLioAnalytics
import feedback.rating.FeedbackDataSource
import kotlinx.coroutines.launch

class FeedbackViewModel(
    private val talnoLioResourceManager: FeedbackDataSource,
    val analyticsSender: TalnoLioAnalytics
) : BaseViewModel() {

    enum class FeedbackScreenState {
        FEEDBACK_STATE,
        CUSTOM_FEEDBACK_STATE
    }

    val feedbackResult = SingleLiveData<FeedbackResult>()
    val screenState = MutableLiveData(FeedbackScreenState.FEEDBACK_STATE)
    /**
     * Pairs a screen with an enabled flag, so one stream serves both submit buttons.
     */
    val submitButtonState = MutableLiveData<Pair<FeedbackScreenState, Boolean>>()
    val screenData = MutableLiveData<TalnoLioResourcesData>()

    /**
     * Sent to trackSubmitFeedback together with the selection. This class reads it but never
     * assigns it.
     */
    var answerIds: String = ""

    init {
        launch {
            talnoLioResourceManager.submitFeedback()
                .onSuccess {
                    // Only the success path updates state. A null response leaves screenData unset
                    // and screenState as it was.
                    if (it == null) return@launch
                    // Each answer becomes an adapter item that keeps its id, text and wasChosen
                    // flag. The question fields are copied across unchanged.
                    screenData.value = it.run {
                        TalnoLioResourcesData(
                            itemsList = answers.map { f -> FeedbackAdapterItem(f.id, f.text, f.wasChosen) },
                            questionId = questionId,
                            questionHeader = questionHeader,
                            subheaderText = subheaderText,
                            submitButtonText = submitButtonText
                        )
                    }
                    // Arriving data brings the dialog back to the answer list, even if it was
                    // showing the custom screen.
                    screenState.value = FeedbackScreenState.FEEDBACK_STATE
                }
        }
    }

    /**
     * Reports the selection for this video, then hands the chosen answers (or the typed custom
     * answer) to the dialog, which passes them on to its caller.
     */
    fun submitFeedback(selection: String, customAnswer: String? = null, answerList: List<FeedbackAdapterItem>? = null) {
        // Tracking runs before the result is published. The selection is, for example, "3,7" from
        // the checked answers, or "other" from the custom-answer path.
        analyticsSender.trackSubmitFeedback(answerIds, selection)
        feedbackResult.value = FeedbackResult(selection, answerList, customAnswer)
    }
}
