/*
 * Contract for computing a storyboard's duration against optional limitations and reporting the
 * outcome. Callers run calculate, observe duration and isCalculated, and call validate, which
 * returns one of five outcomes from Valid to TooLongForTier. setErrorHandler takes a callback that
 * receives a String.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import androidx.lifecycle.LiveData
import com.beldarex.domain.model.storyboard.StoryboardDurationLimitations
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.presentation.ui.base.view.ActionLiveData

interface StoryboardDurationCalculator {

    val limitations: StoryboardDurationLimitations?
    val duration: LiveData<StoryboardDurationModel>
    val calculatedForResult: ActionLiveData
    val isCalculated: LiveData<Boolean>

    fun setErrorHandler(handler: (String) -> Unit)
    fun calculate(storyboard: StoryboardModel, withResult: Boolean = false)
    fun validate(): ValidationResult
    fun store(storyboard: StoryboardModel)
    fun onDestroy()

    sealed class ValidationResult {
        object Valid : ValidationResult()
        object Calculating : ValidationResult()
        // Because isTooShort is private, callers can read only isTooLong and maxDuration, yet the
        // generated equality still compares all three.
        data class Invalid(private val isTooShort: Boolean, val isTooLong: Boolean, val maxDuration: Int) :
            ValidationResult()
        object Failed : ValidationResult()
        object TooLongForTier : ValidationResult()
    }
}
