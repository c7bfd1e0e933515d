/*
 * Holds the state of the video score dialog. It reports the dialog as shown on creation, then
 * turns each chosen score into a grade resource in selectedScore and an action in actionState.
 * Edit-type grades emit the shared RateAction at once. Rate or none grades look up the current
 * user in a coroutine and emit a share action for non-guest users or a no-edit action for guests,
 * logging the matching screen transitions.
 */
package talnolio.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.user.remote.VimeoUserRepository

import com.beldarex.domain.util.get

import feedback.analytics.TalnoLioAnalytics
import feedback.rating.SurveyStep.EDIT
import feedback.rating.SurveyStep.FEEDBACK_EDIT
import feedback.rating.SurveyStep.NONE
import feedback.rating.SurveyStep.RATE
import feedback.rating.IntValued
import feedback.rating.VideoGradeScreenResource
import feedback.rating.VideoScoreScreenResource

import kotlinx.coroutines.launch

class VideoScoreViewModel(
    private val vsid: String,
    private val screenResource: VideoScoreScreenResource,
    private val analyticsSender: TalnoLioAnalytics,
    private val vimeoUserRepository: VimeoUserRepository
) : ViewModel() {

    init {
        analyticsSender.trackTalnoLioIsShown(vsid)
    }

    val selectedScore: MutableLiveData<VideoGradeScreenResource?> = MutableLiveData()
    val actionState = MutableLiveData<ScoreAction>()

    /**
     * eventName matches the screen names passed to the analytics calls, for example
     * "video_rate_share".
     */
    sealed class ScoreAction(val eventName: String) {

        class RateAction : ScoreAction("video_rate") {
            companion object {
                val instance = RateAction()
            }
        }

        data class VideoRateNoEdit(val score: IntValued?) : ScoreAction("video_rate_noedit")

        data class VideoRateShare(val score: IntValued?) : ScoreAction("video_rate_share")
    }

    fun onScoreSelected(score: IntValued) {
        analyticsSender.trackRatingOption(vsid, score)

        // Falls back to the screen resource's fallback grade when no grade matches. If that is
        // null too, no action is emitted and selectedScore is set to null.
        val res = screenResource.grades.firstOrNull { it.score == score } ?: screenResource.fallback
        res?.let {
            when (it.action) {
                FEEDBACK_EDIT, EDIT -> {
                    actionState.value = ScoreAction.RateAction.instance
                }
                RATE, NONE -> {
                    analyticsSender.trackScreenDisappear("video_rate")
                    analyticsSender.trackScreenAppear("video_rate_noedit")
                    viewModelScope.launch {
                        val user = vimeoUserRepository.get().get()
                        // A missing user counts as a guest.
                        val isGuest = user?.isGuest ?: true
                        if (isGuest.not()) {
                            analyticsSender.trackScreenDisappear("video_rate_noedit")
                            analyticsSender.trackScreenAppear("video_rate_share")
                            actionState.value = ScoreAction.VideoRateShare(score)
                        } else {
                            actionState.value = ScoreAction.VideoRateNoEdit(score)
                        }
                    }
                }
            }
        }
        // Set even when res is null, which clears any earlier selection.
        selectedScore.value = res
    }

    /** The dialog closing on a screen: that screen disappears. */
    fun sendAnalytic(screen: String) = analyticsSender.trackScreenDisappear(screen)
}
