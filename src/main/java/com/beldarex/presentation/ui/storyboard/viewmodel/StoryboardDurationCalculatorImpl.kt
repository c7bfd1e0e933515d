/*
 * Tracks a storyboard's duration for the UI and checks it against duration limits that are loaded
 * once from the repository. store() publishes a duration already carried by the model, while
 * calculate() asks the repository on an IO coroutine and posts the outcome on the main thread;
 * both also load the limits. validate() reads the shared state synchronously: the calculating
 * flag, the last duration and the cached limits. onDestroy() cancels the scope that every launch
 * uses.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.storyboard.StoryboardDurationLimitations
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class StoryboardDurationCalculatorImpl(
    private val context: Context,
    private val storyboardRepository: StoryboardRepository
) : StoryboardDurationCalculator, CoroutineScope {

    /**
     * Holds the latest calculate() coroutine so that a new request can cancel the previous one.
     */
    private var job: Job? = null

    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Atomic because it is set on an IO thread and read by validate() on the caller's thread.
     */
    private val isCalculating = AtomicBoolean(false)

    /**
     * Starts true, so before any calculation validate() does not return Failed. It returns
     * Calculating instead, until both a duration and the limits exist.
     */
    private val isCalculated = MutableLiveData(true)
    private val _duration = MutableLiveData<StoryboardDurationModel>()
    private val calculatedForResult = ActionLiveData()

    override fun isCalculated(): LiveData<Boolean> = isCalculated

    override fun getDuration(): LiveData<StoryboardDurationModel> = _duration
    override fun getCalculatedForResult(): ActionLiveData = calculatedForResult

    private var limitations: StoryboardDurationLimitations? = null

    private var errorHandler: ((String) -> Unit)? = null

    override fun setErrorHandler(handler: (String) -> Unit) {
        errorHandler = handler
    }

    override fun getLimitations(): StoryboardDurationLimitations? = limitations

    /**
     * The limits stay cached once they are non-null. A null result leaves the cache empty, so the
     * next call asks again.
     */
    private suspend fun fetchLimitations() {
        if (limitations == null) {
            limitations = storyboardRepository.getDurationLimitations()
        }
    }

    override fun store(storyboard: StoryboardModel) {
        val scenesDuration = storyboard.scenes.associate { it.id to it.duration }
        // Assigning value directly means store() must run on the main thread.
        _duration.value = StoryboardDurationModel(
            movieLength = storyboard.totalDuration,
            threshExceed = storyboard.threshExceed,
            premiumThresh = storyboard.premiumThresh,
            scenesDuration = scenesDuration
        )
        isCalculated.value = true

        launch {
            fetchLimitations()
        }
    }

    override fun validate(): StoryboardDurationCalculator.ValidationResult {
        // Failure is reported only when no calculation is running, so a running calculation
        // reports Calculating rather than Failed.
        if (isCalculated.value == false && !isCalculating.get()) {
            return StoryboardDurationCalculator.ValidationResult.Failed
        }
        if (isCalculating.get()) {
            return StoryboardDurationCalculator.ValidationResult.Calculating
        }
        val premiumThresh = _duration.value?.premiumThresh
        val threshExceed = _duration.value?.threshExceed ?: false
        // Returns Calculating while no duration has been published yet or the limits are still
        // loading.
        val length = _duration.value?.movieLength ?: return StoryboardDurationCalculator.ValidationResult.Calculating
        val currentLimitations = limitations ?: return StoryboardDurationCalculator.ValidationResult.Calculating
            val isMinLimitExceeded = length < currentLimitations.minDuration
            val isMaxLimitExceeded = length > currentLimitations.maxDuration
            // Computed but not part of the validation outcome
            val isThreshExceeded = threshExceed && (
                    if (premiumThresh != null) {
                        length.compareTo(premiumThresh) > 0
                    } else {
                        true
                    }
            )

        // For example, with minDuration 10, maxDuration 300 and length 320, the result is Invalid
        // with only the max flag set and maxDurationMin 5.
        return if (isMinLimitExceeded || isMaxLimitExceeded) {
            StoryboardDurationCalculator.ValidationResult.Invalid(
                isMinDurationViolated = isMinLimitExceeded,
                isMaxDurationViolated = isMaxLimitExceeded,
                maxDurationMin = currentLimitations.maxDuration / 60
            )
        } else {
            StoryboardDurationCalculator.ValidationResult.Valid
        }

    }

    override fun calculate(storyboard: StoryboardModel, withResult: Boolean) {
        // Cancelling first keeps an older, slower request from overwriting a newer result.
        job?.cancel()
        job = launch {
            // The flag is set before the main-thread hop, so validate() reports Calculating
            // straight away.
            isCalculating.set(true)
            withContext(Dispatchers.Main) {
                isCalculated.value = false
            }
            fetchLimitations()
            val result = storyboardRepository.getDuration(storyboard)
            result.onSuccess {
                withContext(Dispatchers.Main) {
                    _duration.value = it
                    isCalculated.value = true
                    isCalculating.set(false)
                    if (withResult) {
                        // This fires after the duration is updated, so observers of the action
                        // read the new value.
                        calculatedForResult.value = Unit
                    }
                }
            }.onError {
                // isCalculated stays false here, so validate() returns Failed until a later
                // store() or a successful calculation.
                withContext(Dispatchers.Main) {
                    isCalculating.set(false)
                    errorHandler?.invoke(context.getString(R.string.core_duration_calculate_failed))
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the scope's SupervisorJob stops any running calculation or limit fetch, and
        // later launches will not run.
        coroutineContext[Job]?.cancel()
    }
}
