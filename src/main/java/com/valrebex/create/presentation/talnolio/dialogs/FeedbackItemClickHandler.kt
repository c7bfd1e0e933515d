/*
 * Updates the feedback dialog's view model in one of two ways. A custom-feedback item switches the
 * screen to the custom state, with disappear and appear analytics sent for the mapped old and new
 * states. Any other item recomputes whether submit is enabled from the checked items.
 */
package com.valrebex.create.presentation.talnolio.dialogs

import feedback.analytics.FeedbackStateMapper
import app.feedback.FeedbackAdapterItem
import talnolio.feedback.FeedbackViewModel

/**
 * Handles a click on an item of the feedback list.
 */
class FeedbackItemClickHandler(private val fragment: FeedbackDialogFragment) : (FeedbackAdapterItem) -> Unit {
    override fun invoke(item: FeedbackAdapterItem) {
        val viewModel = fragment.viewModel
        if (item.isCustomFeedback) {
            // The old state is mapped before the change, so the disappear event describes the
            // screen being left.
            val previousState = FeedbackStateMapper.map(viewModel.screenState.value)
            viewModel.analyticsSender.trackScreenDisappear(previousState)

            viewModel.screenState.value = FeedbackViewModel.FeedbackScreenState.CUSTOM_FEEDBACK_STATE

            val currentState = FeedbackStateMapper.map(viewModel.screenState.value)
            viewModel.analyticsSender.trackScreenAppear(currentState)

        } else {
            // Enable the submit button if at least one checkbox is checked
            val isCheckBoxChecked = viewModel.screenData.value?.itemsList?.any { it.isChecked } ?: false
            // A null screenData or item list yields false, which disables submit; for items
            // [unchecked, checked] the pair is (FEEDBACK_STATE, true).
            viewModel.submitButtonState.value =
                FeedbackViewModel.FeedbackScreenState.FEEDBACK_STATE to isCheckBoxChecked
        }
    }
}
