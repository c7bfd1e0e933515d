/*
 * Drives the bad-footage dialog: initModel stores the data and fills the observable texts and
 * items, and then user actions either report removal of the flagged scenes or dismiss the dialog,
 * each also sending an analytics event. initModel has to run first, because until it does
 * badFootageData is null and dismissal, removal and view logging do nothing.
 */
package com.beldarex.presentation.creation.badfootage.viewmodel

import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.presentation.R
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.beldarex.presentation.creation.badfootage.model.BadFootageMediaSource
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseDialogFragmentViewModel

class BadFootageViewModel(
    private val featureToggle: FeatureToggle,
    private val analyticsTracker: AnalyticsTracker
) : BaseDialogFragmentViewModel() {

    private val analyticsDelegate = BadFootageAnalyticsImpl(analyticsTracker)
    private var badFootageData: BadFootageData? = null

    val mediaSourceItems = SingleLiveData<List<BadFootageMediaSource>>()
    val buttonText = SingleLiveData<Int>()
    val descriptionText = SingleLiveData<Int>()
    /**
     * Both report fields start as false and become visible and unchecked only when the feature
     * toggle allows sending a report.
     */
    val reportVisibility = SingleLiveData<Boolean>(false)
    val reportChecked = SingleLiveData<Boolean>(false)
    val dismiss = ActionLiveData()
    /**
     * Carries the data together with whether the report checkbox was checked when removal was
     * chosen.
     */
    val badFootageRemoved = SingleLiveData<Pair<BadFootageData, Boolean>>()
    /**
     * True when the dismissal came from the main button, and false when the dialog was cancelled.
     */
    val badFootageDismissed = SingleLiveData<Boolean>()

    fun initModel(data: BadFootageData) {
        badFootageData = data
        mediaSourceItems.value = data.mediaSourceItems
        // The draft flag picks matching button and description texts, offering scene removal when
        // a draft is possible and a new video otherwise.
        buttonText.value = if (data.canCreateDraft) {
            R.string.core_fragment_bad_footage_remove_scenes
        } else {
            R.string.core_fragment_bad_footage_create_new_video
        }
        descriptionText.value = if (data.canCreateDraft) {
            R.string.core_fragment_remove_scenes_bad_footage_message
        } else {
            R.string.core_fragment_create_new_video_bad_footage_message
        }
        // The toggle is checked inside launch, so the report checkbox can appear after the texts
        // are already set.
        launch(isCancellable = true) {
            if (featureToggle.showSendBadFootageReport()) {
                reportVisibility.value = true
                reportChecked.value = false
            }
        }
    }

    fun logViewBadFootageModal(
        numOfBadFootage: Int,
        numOfAllItems: Int,
        canDraftBeCreated: Boolean,
        vsid: String
    ) {
        analyticsDelegate.logViewBadFootageModal(
            numOfBadFootage = numOfBadFootage,
            numOfAllItems = numOfAllItems,
            canDraftBeCreated = canDraftBeCreated,
            vsid = vsid
        )
    }

    override fun onCancel() {
        dismiss(false)
    }

    fun onMediaItemSelected() {
        analyticsDelegate.onMediaItemSelected()
    }

    fun onRemoveScenesPressed() {
        // Without a draft the button only closes the dialog, flagged true so observers can tell it
        // apart from a cancel, and null data also lands here and then does nothing.
        if (badFootageData?.canCreateDraft == true) {
            removeScene()
        } else {
            dismiss(true)
        }
    }

    override fun onResume() {
        // Logs the view event on each resume once the data is set.
        logViewBadFootageModal()
    }

    fun sendDismissEvent(numOfBadFootage: String, sendReport: String) {
        analyticsDelegate.sendDismissEvent(numOfBadFootage, sendReport)
    }

    fun sendRemoveScenesEvent(numOfBadFootage: String, sendReport: String, cta: String) {
        analyticsDelegate.sendRemoveScenesEvent(numOfBadFootage, sendReport, cta)
    }

    private fun dismiss(fromCtaButton: Boolean) {
        badFootageData?.let {
            sendDismissEvent(
                numOfBadFootage = it.mediaSourceItems.size.toString(),
                sendReport = (reportChecked.value == true).toString()
            )
            badFootageDismissed.postValue(fromCtaButton)
            dismiss.sendAction()
        }
    }

    private fun logViewBadFootageModal() {
        badFootageData?.let {
            logViewBadFootageModal(
                numOfBadFootage = it.mediaSourceItems.size,
                numOfAllItems = it.mediaSourceItems.size,
                canDraftBeCreated = it.canCreateDraft,
                vsid = it.vsid
            )
        }
    }

    private fun removeScene() {
        badFootageData?.let {
            sendRemoveScenesEvent(
                numOfBadFootage = it.mediaSourceItems.size.toString(),
                sendReport = (reportChecked.value == true).toString(),
                cta = if (it.canCreateDraft) "remove_scene" else "create_new_video"
            )
            // The checkbox value counts only when it is strictly true, so an unset value is
            // treated as unchecked.
            badFootageRemoved.value = it to (reportChecked.value == true)
            dismiss.sendAction()
        }
    }
}
