/*
 * Tracks a storyboard's duration and checks it against limits. store sets an already known
 * duration directly, while calculate cancels any earlier job and asks the repository for the
 * duration on a background coroutine, then posts the result back on the main thread. Both paths
 * load the duration limitations through fetchLimitations. validate combines the calculating flag,
 * the last duration and the limitations to choose a result, and onDestroy cancels every coroutine
 * launched here.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardDurationLimitations
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StoryboardDurationCalculatorImpl(
    private val context: Context,
    private val storyboardRepository: StoryboardRepository,
    private val purchaseInteraction: PurchaseInteraction
) : StoryboardDurationCalculator, CoroutineScope {

    /**
     * Written on background and main threads and read by validate, hence atomic; it is set at the
     * start of calculate and cleared only in its success or error branch.
     */
    private val isCalculating = AtomicBoolean(false)

    override val isCalculated = MutableLiveData(false)

    override var limitations: StoryboardDurationLimitations? = null
        private set

    override val duration = MutableLiveData<StoryboardDurationModel>()

    override val calculatedForResult: ActionLiveData = ActionLiveData()

    private var job: Job? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later calculate calls can
     * still launch.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    override fun onDestroy() {
        coroutineContext.cancel()
    }

    private var errorHandler: ((String) -> Unit)? = null

    override fun setErrorHandler(handler: (String) -> Unit) {
        errorHandler = handler
    }

    /**
     * Sets LiveData values directly, so it must be called on the main thread.
     */
    override fun store(storyboard: StoryboardModel) {
        duration.value = StoryboardDurationModel(
            storyboard.totalDuration,
            storyboard.threshExceed,
            storyboard.premiumThresh,
            storyboard.scenes.associateBy(SceneModel::id) { it.duration }
        )
        isCalculated.value = true
        launch {
            fetchLimitations()
        }
    }

    override fun calculate(storyboard: StoryboardModel, withResult: Boolean) {
        // Cancelling the earlier job means only the latest storyboard's result is posted.
        job?.cancel()
        job = launch {
            isCalculating.set(true)

            // Cleared before the request so observers treat the previous duration as out of date.
            withContext(Dispatchers.Main) {
                isCalculated.value = false
            }

            fetchLimitations()

            val result = storyboardRepository.getDuration(storyboard)

            result.onSuccess {
                withContext(Dispatchers.Main) {
                    duration.value = it
                    isCalculated.value = true
                    isCalculating.set(false)
                    if (withResult) {
                        calculatedForResult.sendAction()
                    }
                }
            }

            result.onError {
                withContext(Dispatchers.Main) {
                    isCalculating.set(false)
                    errorHandler?.invoke(context.getString(R.string.core_duration_calculate_failed))
                }
            }
        }
    }

    // Limitations are loaded once and kept for later validations
    private suspend fun fetchLimitations() {
        // Once set, limitations are never reloaded for the life of this object.
        if (limitations == null) {
            limitations = storyboardRepository.getDurationLimitations()
        }
    }

    @Suppress("ComplexCondition")
    override fun validate(): StoryboardDurationCalculator.ValidationResult {
        // Only an explicit false with no calculation running fails here. A null value falls
        // through to the later checks.
        if (isCalculated.value == false && !isCalculating.get()) return StoryboardDurationCalculator.ValidationResult.Failed

        // Example: once calculate starts, isCalculated is false but isCalculating is true, so the
        // first check passes and this returns Calculating.
        if (isCalculating.get()) {
            return StoryboardDurationCalculator.ValidationResult.Calculating
        }

        val premiumThresh = duration.value?.premiumThresh
        val threshExceed = duration.value?.threshExceed ?: false
        // A missing duration or missing limitations is reported as Calculating rather than as a
        // failure.
        val movieLength = duration.value?.movieLength ?: return StoryboardDurationCalculator.ValidationResult.Calculating
        val limitations = limitations ?: return StoryboardDurationCalculator.ValidationResult.Calculating

        val isTooShort = movieLength < limitations.minDuration
        val isTooLong = movieLength > limitations.maxDuration

        return when {
            // The tier check comes first. For example, with premiumThresh 60, movieLength 75,
            // threshExceed true and the tier check enabled, the result is TooLongForTier even when
            // 75 lies within the min and max.
            purchaseInteraction.shouldCheckDurationLimitForTier() && threshExceed && premiumThresh != null && movieLength > premiumThresh -> StoryboardDurationCalculator.ValidationResult.TooLongForTier
            // Example: a maxDuration of 600 passes 10 as the third argument.
            isTooShort || isTooLong -> StoryboardDurationCalculator.ValidationResult.Invalid(isTooShort, isTooLong, (limitations.maxDuration / 60))
            else -> StoryboardDurationCalculator.ValidationResult.Valid
        }
    }
}
