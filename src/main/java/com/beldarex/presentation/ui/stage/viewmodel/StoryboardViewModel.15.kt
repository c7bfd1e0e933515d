package com.beldarex.presentation.ui.stage.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.deleteScenes
import com.beldarex.domain.model.storyboard.hideScenes
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.ARollSequenceDurationTooShort
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.BRollIsUploading
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.CantCreateARollSequenceDurationTooShort
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.NothingToDrop
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.ReorderBRoll
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

/**
 * Analytics calls go to analyticsDelegate, either through interface delegation or the explicit
 * overrides. The helpers without a vsid fill in this storyboard's id.
 */
class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val vsid: String,
    private val sourceHash: String?,
    private val analyticsDelegate: StoryboardAnalyticsImpl,
    private val localMediaCache: LocalMediaCache
) : BaseFragmentViewModel(), StoryboardAnalytics by analyticsDelegate {

    val storyboard: StoryboardModel
        get() = delegate.storyboard

    var bRollScenes: SilentLiveData<List<BRollItem>> = SilentLiveData()

    /**
     * Reset per reorder. It tells the next duration calculation whether to refresh the storyboard
     * UI.
     */
    private var shouldUpdateStoryboardUIAfterDuration = true

    val stageSceneListUpdated = ActionLiveData()
    val multiSelectScenes: MutableLiveData<List<SceneUIModel>> = SilentLiveData()
    val sceneCount: MutableLiveData<Int> = MutableLiveData(0)

    private val navigateToStyle = ActionLiveData()
    private val isAspectRatioEditing: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The scene id is kept rather than an index, because indexes shift when scenes are deleted or
     * reordered.
     */
    private var currentSceneId: String? = null

    private val activityInspectorMenuContent = MutableLiveData<InspectorContent>()
    private val activityShowInspectorMenu = MutableLiveData<Boolean>()

    private var switchType: String? = null

    override fun logClickToOpenStickerModal(vsid: String) = analyticsDelegate.logClickToOpenStickerModal(vsid)

    override fun logClickToOpenStyleModal(vsid: String) = analyticsDelegate.logClickToOpenStyleModal(vsid)

    override fun logClickToPlaySceneEvent(vsid: String, isPlay: Boolean, totalScenes: Int) = analyticsDelegate.logClickToPlaySceneEvent(vsid, isPlay, totalScenes)

    override fun logClickToRemoveOrRestoreBackground(vsid: String, desired: BackgroundEffect) = analyticsDelegate.logClickToRemoveOrRestoreBackground(vsid, desired)

    override fun logClickToSwitchScenes(vsid: String, switchType: String, compositionType: String?, isImageFromSource: Boolean?, isVideoFromSource: Boolean?, time: Float, isFirstTime: Boolean) {
        analyticsDelegate.logClickToSwitchScenes(vsid, switchType, compositionType, isImageFromSource, isVideoFromSource, time, isFirstTime)
    }

    override fun logClickedOnUnsavedDialog(vsid: String, clicked: Boolean) = analyticsDelegate.logClickedOnUnsavedDialog(vsid, clicked)

    override fun logDeleteScene() = analyticsDelegate.logDeleteScene()

    override fun logDurationAnalytics(seconds: Float) = analyticsDelegate.logDurationAnalytics(seconds)

    override fun logEditorShowAnalytics(storyboard: StoryboardModel) = analyticsDelegate.logEditorShowAnalytics(storyboard)

    override fun logHasBRollPotentialScene(vsid: String, trigger: String) = analyticsDelegate.logHasBRollPotentialScene(vsid, trigger)

    override fun logMoveIntoBRollEvent(vsid: String) = analyticsDelegate.logMoveIntoBRollEvent(vsid)

    override fun logMoveMediaItemOnScene(vsid: String, itemType: String) = analyticsDelegate.logMoveMediaItemOnScene(vsid, itemType)

    fun logOpenLayoutModal() = logClickToOpenLayoutModal(vsid)

    fun logPlayPause(isPlay: Boolean) {
        // The scene count comes from the storyboard, so nothing is logged until the delegate is
        // ready.
        if (!delegate.isReady()) {
            return
        }
        logClickToPlaySceneEvent(vsid, isPlay, storyboard.scenes.size)
    }

    override fun logRatioOpenAnalytics(ratio: AspectRatio, vsid: String) = analyticsDelegate.logRatioOpenAnalytics(ratio, vsid)

    override fun logReorderEvent(sceneType: String, isCreatingNewSequence: Boolean, isBreakingSequence: Boolean) = analyticsDelegate.logReorderEvent(sceneType, isCreatingNewSequence, isBreakingSequence)

    override fun logSavePreviewAnalytics(vsid: String) = analyticsDelegate.logSavePreviewAnalytics(vsid)

    override fun logScaleMediaOnScene(vsid: String, itemType: String, scalePercent: Int, scaledTo: String?) {
        analyticsDelegate.logScaleMediaOnScene(vsid, itemType, scalePercent, scaledTo)
    }

    override fun logSelectLayout(id: String) = analyticsDelegate.logSelectLayout(id)

    override fun logStickerAnimationAnalytics(animation: StickerAnimation, vsid: String) = analyticsDelegate.logStickerAnimationAnalytics(animation, vsid)

    override fun logStickerFlipAnalytics(flip: String, vsid: String) = analyticsDelegate.logStickerFlipAnalytics(flip, vsid)

    override fun logStickerOpacityAnalytics(vsid: String) = analyticsDelegate.logStickerOpacityAnalytics(vsid)

    override fun logStickerRotateAnalytics(isViaSlider: Boolean, vsid: String) = analyticsDelegate.logStickerRotateAnalytics(isViaSlider, vsid)

    override fun logStickerScaleAnalytics(isViaSlider: Boolean, vsid: String) = analyticsDelegate.logStickerScaleAnalytics(isViaSlider, vsid)

    override fun logStickerUploadAnalytics(vsid: String) = analyticsDelegate.logStickerUploadAnalytics(vsid)

    override fun logStickerUploadAnalytics(isSuccess: Boolean, vsid: String) = analyticsDelegate.logStickerUploadAnalytics(isSuccess, vsid)

    override fun logSwitchAudioInSceneEvent(vsid: String, isEnabled: Boolean) = analyticsDelegate.logSwitchAudioInSceneEvent(vsid, isEnabled)

    fun logTimelineLoadingTime(loadTime: Float) {
        // Nothing is logged without a current scene, and the switch type is then not reset either.
        currentScene?.let { scene ->
            when (scene.type) {
                SceneType.VIDEO -> {
                    logClickToSwitchScenes(
                        vsid = storyboard.id,
                        switchType = getSwitchType(),
                        compositionType = "video",
                        isVideoFromSource = isLoadedFromSource(scene.videoElements.firstOrNull()?.sourceHash),
                        time = loadTime,
                        isFirstTime = localMediaCache.isShownForFirstTime(scene.id)
                    )
                }

                SceneType.IMAGE -> {
                    logClickToSwitchScenes(
                        vsid = storyboard.id,
                        switchType = getSwitchType(),
                        compositionType = "image",
                        isImageFromSource = isLoadedFromSource(scene.imageElements.firstOrNull()?.sourceHash),
                        time = loadTime,
                        isFirstTime = localMediaCache.isShownForFirstTime(scene.id)
                    )
                }

                else -> {
                    logClickToSwitchScenes(
                        vsid = storyboard.id, switchType = getSwitchType(), time = loadTime, isFirstTime = localMediaCache.isShownForFirstTime(scene.id)
                    )
                }
            }
            // After one switch event is logged, the switch type returns to "click". Any other type
            // set beforehand applies to the next logged switch only.
            setSwitchType("click")
        }
    }

    override fun logUserFinishedCreation(vsid: String) = analyticsDelegate.logUserFinishedCreation(vsid)

    override fun logViewBackgroundEffectsOptions(vsid: String, element: StickerUIModel?) = analyticsDelegate.logViewBackgroundEffectsOptions(vsid, element)

    override fun logViewDuplicateMenuItem(vsid: String, enabled: Boolean) = analyticsDelegate.logViewDuplicateMenuItem(vsid, enabled)

    fun logViewDuplicateMenuItem(enabled: Boolean) = logViewDuplicateMenuItem(storyboard.id, enabled)

    override fun logViewEditorOpeningError(vsid: String, error: StoryboardRepository.Error) = analyticsDelegate.logViewEditorOpeningError(vsid, error)

    fun logViewSplitMenuItem() {
        val currentScene = currentScene ?: return

        val eventSplitDisabled = !currentScene.isAroll &&
                !isBRoll(currentScene, storyboard.scenes) &&
                currentStageScene?.eventSplitDisabled?.value == false

        logViewSplitMenuItem(storyboard.id, eventSplitDisabled)
    }

    override fun logViewSplitMenuItem(vsid: String, enabled: Boolean) = analyticsDelegate.logViewSplitMenuItem(vsid, enabled)

    override fun logViewUnsavedDialog(vsid: String) = analyticsDelegate.logViewUnsavedDialog(vsid)

    fun multiSelectDelete() {
        // The position is read before the delete, because afterwards the current scene may no
        // longer be in the list.
        val currentPosition = getCurrentPositionById(currentSceneId)
        bRollScenes.value?.let { bRollScenes ->
            saveStoryboard(StoryboardLocation) {
                deleteScenes(storyboard, bRollScenes.filter { it.sceneModel.checked }.map { it.sceneModel.id })
            }
            // Drop the deleted (checked) scenes from the local list as well
            val bRollForCompare = bRollScenes.toMutableList()
            // The local list is trimmed to match the saved storyboard, so the position lookup
            // below sees only the remaining scenes.
            bRollForCompare.removeAll { it.sceneModel.checked }
            this.bRollScenes.value = bRollForCompare

            // If the current scene was deleted, shift the position back by the number of removed scenes
            var newPosition = if (bRollForCompare.firstOrNull { it.sceneModel.id == getCurrentSceneId() } != null) {
                getCurrentPositionById(getCurrentSceneId())
            } else {
                // Counts every checked scene except the current one, plus one, and moves that many
                // positions back from where the current scene was before the delete. For example,
                // position 6 with two other checked scenes gives 6 - 3 = 3.
                currentPosition - bRollScenes.fold(1) { offset, element ->
                    if (element.sceneModel.id == getCurrentSceneId() || !element.sceneModel.checked) {
                        offset
                    } else {
                        offset + 1
                    }
                }
            }

            updateStageScenes()
            stageSceneListUpdated.sendAction()
            sceneCount.value = storyboard.scenes.size
            // The computed position can go negative, for example when scenes near the start are
            // removed, so it is clamped to the first scene.
            selectScene(newPosition.coerceAtLeast(0), false)
            calculateDuration()
        }
        // Multi-select closes and the delete is logged even when there is no bRollScenes value and
        // nothing was deleted.
        dismissMultiSelect()
        logDeleteScene()
    }

    fun multiSelectHide(isHidden: Boolean) {
        // With no bRollScenes value, nothing is saved or refreshed, but multi-select is still
        // dismissed.
        bRollScenes.value?.let { bRollScenes ->
            val checked = bRollScenes.filter { it.sceneModel.checked }
            // Only hiding is logged. Unhiding saves without an analytics event.
            if (isHidden) {
                logClickToHideScene("storyboard", storyboard.id)
            }
            saveStoryboard(StoryboardLocation) { hideScenes(storyboard, checked.map { it.sceneModel.id }, isHidden) }
            updateStageScenes()
            updateStoryboardScenes()
            calculateDuration()
        }
        dismissMultiSelect()
    }

    fun multiSelectSceneClicked(selected: Collection<BRollItem>) {
        val selectedIds: List<String> = selected.map { it.sceneModel.id }
        // The checked flags are set on the existing items rather than on copies, so later delete
        // and hide calls see this selection.
        bRollScenes.value?.forEach {
            it.sceneModel.checked = selectedIds.contains(it.sceneModel.id)
        }

        // Brand scenes can stay checked in bRollScenes, but they are never published as
        // multi-selected scenes.
        multiSelectScenes.value = bRollScenes.value?.filterNot { it is BRollItem.BrandScene }?.map { it.sceneModel }
    }

    fun navigateToBrand(brandRequestCode: BrandRequestCode) {
        // The brand navigation block runs under a loading state that is not cancelled with the
        // caller.
        withNonCancellableLoading {
            this.navigateToBrandBlock(brandRequestCode, this@StoryboardViewModel).invoke()
        }
    }

    fun navigateToRatio() {
        isAspectRatioEditing.value = true
        showInspector(AspectRatioClipContent)
        // The inspector opens even before the storyboard is ready. Only the analytics call needs
        // the storyboard id.
        if (delegate.isReady()) {
            logClickToOpenFormatModal(storyboard.id)
        }
    }

    fun navigateToStyle() {
        navigateToStyle.sendAction()
        logClickToOpenStyleModal(vsid)
    }

    fun navigateToUndoRedo() {
        // Other inspectors are hidden first so that only the undo/redo content is shown.
        hideAllInspectors()
        activityInspectorMenuContent.value = UndoRedoClipContent
        activityShowInspectorMenu.value = true
    }

    fun onBRollDropResult(context: Context, reason: BRollToastEvent.OnDropResult.DropResult) {
        when (reason) {
            is NothingToDrop,
            is BRollIsUploading -> Unit

            is ReorderBRoll -> {
                logReorderEvent(reason.sceneType, reason.isCreatingNewSequence, reason.isBreakingSequence)
                if (reason.isBRollAdded) {
                    logMoveIntoBRollEvent(storyboard.id)
                }
                updateStageScenes()
                updateStoryboardScenes()
                // The flag is cleared before calculateDuration so the duration pass after a
                // reorder skips its storyboard UI update. The scene lists were already refreshed
                // just above.
                shouldUpdateStoryboardUIAfterDuration = false
                calculateDuration()
            }

            is CantCreateARollSequenceDurationTooShort,
            is ARollSequenceDurationTooShort -> {
                val errorMessage = context.getString(R.string.core_broll_aroll_too_short)
                showToast(errorMessage)
            }
        }
    }

    /**
     * True only when this view model has a non-null sourceHash equal to the given one. A null
     * sourceHash here gives false even when the element's hash is also null.
     */
    private fun isLoadedFromSource(sourceHash: String?): Boolean = this.sourceHash?.let { this.sourceHash == sourceHash } == true
}
