/*
 * Turns user actions on the storyboard editor (preview, scene playback, undo and redo, dialog
 * results, tour popups, bar scrolling) into updates of LiveData fields, coroutine work and
 * analytics events. The selected element and the last logged scroll category are the only state
 * held here, and together they decide which scroll event, if any, is sent. Every lateinit field
 * must be assigned before its first use, or the handler throws
 * UninitializedPropertyAccessException. onCleared undoes the connector listener, the scene
 * observer and the duration calculator.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.BarType
import com.beldarex.analytics.event.ScrollInBarCategory
import com.beldarex.analytics.event.ScrollInBarEvent
import com.beldarex.analytics.event.TourPointItemLocation
import com.beldarex.analytics.event.TourPointViewEvent
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel
import com.beldarex.presentation.R
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDowngradedFeaturesCloseBehaviour
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.valvono.managers.PopupDismissWay
import com.beldarex.valvono.model.Tour
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements StoryboardAnalytics, so the log helpers called below are on this same instance.
 */
class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val vsid: String,
    private val sceneCreator: MediaSceneCreatorServiceConnector,
    private val purchaseInteraction: PurchaseInteraction,
    private val closeDowngradedFeaturesBehaviour: StoryboardDowngradedFeaturesCloseBehaviour
) : BaseFragmentViewModel(), StoryboardAnalytics {

    /**
     * Read when picking the scroll category and bar type; null means nothing is selected and maps
     * to NO_CATEGORY.
     */
    private var currentSelectedElement: StickerUIModel? = null
    /**
     * Last category checked in onBottomControlsStageScrolled. It is overwritten even when no event
     * is sent because the storyboard is not ready.
     */
    private var recentUsedScrollInBarCategoryLogs: ScrollInBarCategory? = null

    private lateinit var durationCalculator: StoryboardDurationCalculator
    private lateinit var eventSender: EventSender
    private lateinit var networkConnectivityStatus: NetworkConnectivityStatus
    private lateinit var historyIterator: HistoryMemento
    private lateinit var updateAppFromPlayStore: ActionLiveData
    private lateinit var stageScenes: List<EditorStageUIModel>
    private lateinit var inspectorMenuContent: MutableLiveData<InspectorContent>
    private lateinit var activityShowInspectorMenu: androidx.lifecycle.MutableLiveData<Boolean>
    private lateinit var updateScene: SingleLiveData<Pair<EditorStageUIModel, Int>>
    private lateinit var hideDowngradeFeaturesDialog: ActionLiveData
    private lateinit var showInvalidVideoDurationDialog: SingleLiveData<Pair<Boolean, Int>>
    /**
     * This exact instance must be the one passed to removeObserver in onCleared, since LiveData
     * matches observers by identity.
     */
    private lateinit var updateScenesObserver: androidx.lifecycle.Observer<Pair<EditorStageUIModel, Int>>

    /**
     * order indexes TourPointItemLocation.values(), so it must lie in 0 until that size or the
     * call throws. pointPosition is one-based: order 0 gives position 1. caller is "templates"
     * when a template id is set, else "sfs".
     */
    fun onViewTourPointAnalytics(order: Int, tourPoint: Tour.Point) {
        eventSender.send(
            TourPointViewEvent(
                vsid = vsid,
                stage = analyticsFlow.value,
                pageLocation = TourPointItemLocation.values()[order].value,
                caller = if (storyboardTemplateId != null) "templates" else "sfs",
                callerProject = analyticsFlow.value,
                popupMessage = tourPoint.message,
                dismissButtonStyle = tourPoint.nextButtonText,
                pointPosition = order + 1
            )
        )
    }

    fun onPreview(context: Context) {
        // The inspector is hidden before the readiness check, so it closes even when the preview
        // then stops early.
        if (activityShowInspectorMenu.value == true) {
            activityShowInspectorMenu.value = false
        }
        if (!delegate.isReady()) {
            return
        }

        // Thumbnails not used by the current scenes are removed before the checks below, so this
        // also happens when the preview is blocked.
        ThumbnailProvider.getInstance().deleteUnusedThumbnails(storyboard.scenes, context)
        // Checks run in order: no network, then an active scene upload, then duration validation.
        // Only a Valid result saves the storyboard.
        if (networkConnectivityStatus.isNotAvailable()) {
            showToast(R.string.core_network_error_dialog_message)
        } else if (isSceneUploadActive) {
            showSceneCreationProgressMessage()
        } else {
            val validationResult = durationCalculator.validate()
            when {
                validationResult is StoryboardDurationCalculator.ValidationResult.Valid -> {
                    logSavePreviewAnalytics(storyboard.id)
                    saveStoryboard()
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.Invalid -> {
                    // The dialog gets whether the draft is too long, paired with the allowed
                    // maximum.
                    showInvalidVideoDurationDialog.value = Pair(
                        validationResult.isTooLong,
                        validationResult.maxDuration
                    )
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.TooLongForTier -> {
                    // Only an OpenScreen result is posted for the purchase dialog; any other
                    // PurchaseAction is ignored.
                    when (val action = purchaseInteraction.openUnlimitedDraftDurationPurchaseDialog()) {
                        is PurchaseAction.OpenScreen -> {
                            purchaseDurationAction.value = action
                        }
                    }
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.Failed -> {
                    // A failed calculation is restarted and the user only sees the calculating
                    // toast, so they must tap preview again once it ends.
                    calculateDuration()
                    showToast(R.string.core_duration_calculating)
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.Calculating -> {
                    showToast(R.string.core_duration_calculating)
                }
            }
        }
    }

    // Selects the next scene, wrapping to the first one; returns false when it wrapped.
    internal fun onSceneEndReached(sceneId: String): Boolean {
        // Example with three scenes: position 1 gives next 2 and true; position 2, the last, gives
        // 0 and false. With one scene, position 0 also wraps to 0.
        val currentPosition = getCurrentPositionById(sceneId)
        val nextPosition = if (currentPosition != stageScenes.lastIndex) currentPosition + 1 else 0
        val hasNext = nextPosition != 0
        selectScene(nextPosition, hasNext)
        return hasNext
    }

    fun onStageClick(model: StickerUIModel) {
        showStageBottomControls(model)
        updateStageBorder(true)
    }

    fun onBottomControlsStageScrolled(isEndOfItemsReached: Boolean) {
        // An IMAGE_STICKER_ELEMENT is cast to ImageStickerStickerUIModel, so that type must always
        // carry that class or the cast throws. Gallery stickers count as CLOUD_STICKER.
        val scrollInBarCategory = when (currentSelectedElement?.type) {
            CompositionType.IMAGE_ELEMENT -> ScrollInBarCategory.IMAGE_SCENE
            CompositionType.VIDEO_ELEMENT -> ScrollInBarCategory.VIDEO_SCENE
            CompositionType.IMAGE_STICKER_ELEMENT -> {
                val isGalleryImageSticker = (currentSelectedElement as ImageStickerStickerUIModel).isFromGallery
                if (isGalleryImageSticker) ScrollInBarCategory.CLOUD_STICKER
                else ScrollInBarCategory.IMAGE_STICKER
            }
            CompositionType.TEXT_STYLE_ELEMENT -> ScrollInBarCategory.TEXT
            null -> ScrollInBarCategory.NO_CATEGORY
        }
        // An event goes out only when the category changes, so repeated scroll callbacks within
        // one bar are reported once.
        if (scrollInBarCategory != recentUsedScrollInBarCategoryLogs) {
            recentUsedScrollInBarCategoryLogs = scrollInBarCategory
            // When nothing is selected but the storyboard is not ready, control reaches the else
            // branch with a null element, which maps to the scene bar and sends nothing.
            if (currentSelectedElement == null && isStoryboardReady) {
                eventSender.send(
                    ScrollInBarEvent(
                        vsid = vsid,
                        stage = analyticsFlow.value,
                        barType = BarType.GENERAL,
                        isEndReached = isEndOfItemsReached,
                        scrollInBarCategory = scrollInBarCategory,
                        templateId = storyboard.vimeoVideoId
                    )
                )
            } else {
                // Text and image stickers report the sticker bar; image and video scenes report
                // the scene bar.
                val barType = when (currentSelectedElement?.type) {
                    CompositionType.TEXT_STYLE_ELEMENT -> BarType.STICKER
                    CompositionType.IMAGE_STICKER_ELEMENT -> BarType.STICKER
                    else -> BarType.SCENE
                }
                if (isStoryboardReady) {
                    eventSender.send(
                        ScrollInBarEvent(
                            vsid = vsid,
                            stage = analyticsFlow.value,
                            barType = barType,
                            isEndReached = isEndOfItemsReached,
                            scrollInBarCategory = scrollInBarCategory,
                            templateId = storyboard.vimeoVideoId
                        )
                    )
                }
            }
        }
    }

    fun onUnsupportedFeatureDialogClosed(action: UnsupportedFeatureModel.Action) {
        // UPDATE_APP fires the store action; EXIT and UNKNOWN both leave the editor.
        when (action) {
            UnsupportedFeatureModel.Action.UPDATE_APP -> {
                updateAppFromPlayStore.sendAction()
            }
            UnsupportedFeatureModel.Action.EXIT,
            UnsupportedFeatureModel.Action.UNKNOWN -> {
                back()
            }
        }
    }

    fun onUndoClicked() {
        // A null hasPrevious value counts as no history, so the disabled toast is shown.
        if (historyIterator.hasPrevious.value == true) {
            undoClicked()
        } else {
            toastRes.value = R.string.core_undo_disabled_toast_message
        }
    }

    fun onClickTourPointAnalytics(order: Int, tourPoint: Tour.Point) {
        logClickTourPointAnalytics(order, tourPoint, tourPoint.nextButtonText)
    }

    fun onDismissTourPointAnalytics(order: Int, tourPoint: Tour.Point, popupDismissWay: PopupDismissWay) {
        // The dismiss way becomes the button label sent with the event. A content button with no
        // dismiss text sends an empty string.
        val buttonText = when (popupDismissWay) {
            PopupDismissWay.BACK -> "system_back"
            PopupDismissWay.ON_SCREEN_OUT_CONTENT -> "none"
            PopupDismissWay.CONTENT_BUTTON -> tourPoint.dismissButtonText ?: ""
        }
        logClickTourPointAnalytics(order, tourPoint, buttonText)
    }

    fun onDoneInspectorClicked() {
        logClickDoneOnBackgroundEffectModal(vsid, inspectorMenuContent.value)
        hideInspector()
    }

    /**
     * Returns the Job so the caller can wait for or cancel it; the upsell result is posted when
     * the coroutine ends.
     */
    fun onDowngradeUpsellClicked(purchaseLabelId: String): Job = launch {
        showDowngradeUpsell.value = purchaseInteraction.openUpsellForDowngrade(purchaseLabelId)
    }

    fun onUpsellPurchaseBought() {
        hideDowngradeFeaturesDialog.sendAction()
    }

    fun onDowngradedFeatureDialogClosed() {
        // Only the CLOSE_EDITOR behaviour leaves the editor; any other behaviour keeps it open
        // after the dialog closes.
        if (closeDowngradedFeaturesBehaviour.behaviour == StoryboardDowngradedFeaturesCloseBehaviour.Behaviour.CLOSE_EDITOR) {
            back()
        }
    }

    fun onEditorClosed() {
        // Pending scene creation is cancelled before unsaved changes are cleared.
        sceneCreator.cancelAll()
        clearUnsavedChanges()
    }

    fun redoClicked() {
        // The storyboard is read before next() moves the iterator, because the old version is
        // needed below to find a scene that was still preparing.
        val oldStoryboard = historyIterator.current().storyboard
        val history = historyIterator.next()
        val newStoryboard = history.storyboard
        launch {
            fetchLayouts(newStoryboard)
        }.invokeOnCompletion {
            initNewStoryboard(newStoryboard)
            navigateHistory(history.redoLocation)
            // A scene still preparing across the two versions has its restore started in its own
            // coroutine, so the count, duration and list updates below do not wait for it.
            findPreparingSceneToRestore(oldStoryboard, newStoryboard)?.let {
                it.preparingState?.let { state ->
                    launch {
                        restorePreparingScene(state)
                    }
                }
            }
            // Read after initNewStoryboard, so the count matches the redone storyboard.
            sceneCount.value = storyboard.scenes.count()
            calculateDuration()
            stageSceneListUpdated.sendAction()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Listener and messenger are set to null on the connector before the calculator is
        // destroyed.
        sceneCreator.setListener(null)
        sceneCreator.setMessenger(null)

        updateScene.removeObserver(updateScenesObserver)
        durationCalculator.onDestroy()
    }

}
