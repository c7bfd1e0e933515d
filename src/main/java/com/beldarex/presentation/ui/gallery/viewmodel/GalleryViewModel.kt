/*
 * Backs the gallery picker by holding selection state in SelectedAssetsManager and exposing UI
 * events and derived values as LiveData. A tap goes through toggle, which logs analytics and may
 * hold a local asset in proAssets behind an image-sticker upsell; otherwise proceedSelection
 * changes the selection. In the WIZARD flow each change also starts a cancellable estimate of
 * story duration from storyRepo. Saved drafts are restored by vsid under a mutex, and the
 * bottom-sheet state drives both analytics and the story FAB's visibility. initFlow and initVsid
 * should run before selections, since both values feed the upsell check and analytics.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.beldarex.data.repository.gallery.SelectedAssetsManager
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.StoryDurationItem
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.StoryRepository
import com.beldarex.presentation.ui.base.hasEnoughStoryItemsForDraft
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.creation.model.toMediaItem
import com.beldarex.presentation.ui.creation.model.toAssetUIModel
import com.beldarex.presentation.ui.creation.model.toStoryItem
import com.beldarex.presentation.ui.gallery.GalleryFlow
import com.beldarex.presentation.ui.gallery.interaction.StickerInteraction
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider
import com.beldarex.presentation.util.GalleryDataProvider
import com.beldarex.presentation.util.SharedComponentFlow
import logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The log* calls are delegated to a GalleryAnalyticsImpl built from analyticsTracker and
 * flowTypeAnalytics.
 */
class GalleryViewModel(
    private val selectedAssetsManager: SelectedAssetsManager,
    private val storyRepo: StoryRepository,
    private val creationFlowRepository: CreationFlowRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val flowTypeAnalytics: String,
    private val sharedComponentFlow: SharedComponentFlow,
    private val paidFeatureLabelProvider: PaidFeatureLabelProvider,
    val galleryDataProvider: GalleryDataProvider,
    private val stickerInteraction: StickerInteraction,
) : BaseFragmentViewModel(), GalleryAnalytics by GalleryAnalyticsImpl(analyticsTracker, flowTypeAnalytics) {

    /**
     * Stays REGULAR until initFlow runs; only IMAGE_STICKER changes behaviour, through
     * shouldShowImageStickerUpsell.
     */
    private var flow = GalleryFlow.REGULAR
    /**
     * Empty until initVsid gets a non-null id, and passed as is to every analytics call that takes
     * a vsid.
     */
    private var vsid = ""
    private val mutex = Mutex()

    val selectedAssetsData = selectedAssetsManager.selectedAssetsData

    /**
     * Local assets whose selection waits on an image-sticker purchase. onAccountPackageReady
     * replays them and onLocalGalleryPurchaseCanceled drops them.
     */
    private val proAssets = ArrayList<Asset>()
    /**
     * False until the coroutine in checkIsImageStickerUploadingAvailable completes, so early taps
     * in the IMAGE_STICKER flow treat local assets as needing the upsell.
     */
    private var isImageStickerUploadingAvailable = false

    val assetDelete = SingleLiveData<AssetUiModel>()
    val loadDataAction = SingleLiveData<Unit>()
    val showMediaLimitException = SingleLiveData<Boolean>()
    val resetTabState = ActionLiveData()
    val storyModalState = SingleLiveData<Int>()
    val stockFeatureLabel = MutableLiveData<PaidFeatureLabel>()
    val notifyAdapters = MutableLiveData<Unit>()

    /**
     * The mediator below copies this flag into storyFabVisibility on every change, so the FAB is
     * shown exactly while the story bottom sheet is hidden.
     */
    private val storyScreenHidden = SingleLiveData(true)
    val storyFabVisibility = MediatorLiveData<Boolean>().also { mediator ->
        mediator.addSource(storyScreenHidden, Observer { setStoryFabVisibility() })
    }

    /**
     * Holds the latest estimate request so the next selection change can cancel it before starting
     * another.
     */
    private var estimationJob: Job? = null
    val estimatedDuration = MutableLiveData<EstimatedDuration>()
    val showImageStickerGalleryUpsell = SingleLiveData<PurchaseAction.OpenScreen>()

    val expandBottomSheet = ActionLiveData()
    /**
     * The selection size as text; for example, three selected assets give "3".
     */
    val sceneCount: LiveData<String> = TransformLiveData(selectedAssetsData) { it.size.toString() }

    private fun isStoryScreenHidden() = storyScreenHidden.value == true

    init {
        refreshStockLabel()
        checkIsImageStickerUploadingAvailable()
    }

    fun onViewDestroyed() {
        // Clears the shared selection so it does not outlive the screen.
        selectedAssetsManager.deselectAll()
    }

    fun reorderItemsIfNeeded(itemIds: List<String>) {
        selectedAssetsManager.reorderItemsIfNeeded(itemIds)
        notifyAdapters.value = Unit
    }

    fun onBottomSheetHidden() {
        storyScreenHidden.value = true
    }

    fun onBottomSheetExpanded() {
        storyScreenHidden.value = false
    }

    fun onCancelPressed() {
        logClickToCancelCreationFlow(vsid)
    }

    fun onLocalGalleryPurchaseCanceled() {
        isImageStickerUploadingAvailable = false
        proAssets.clear()
    }

    fun onAccountPackageReady() {
        // Each deferred asset goes through proceedSelection in the order it was tapped, then the
        // list is cleared and availability is checked again after the purchase.
        proAssets.forEach(::proceedSelection)
        proAssets.clear()
        checkIsImageStickerUploadingAvailable()
    }

    fun isItemAdded() = selectedAssetsData.value?.isNotEmpty() ?: false

    val selectedAssets: List<AssetUiModel>
        get() = selectedAssetsData.value?.toList()?.mapIndexed { index, asset -> asset.toUi(index) } ?: emptyList()

    fun initVsid(vsid: String?) {
        if (vsid == null) return
        this.vsid = vsid
    }

    fun initFlow(flow: GalleryFlow) {
        this.flow = flow
    }

    /**
     * handleUploadingState reads the selection before any change, so it logs the direction of this
     * tap. An upsell defers the asset only when the purchase action is OpenScreen; any other
     * action falls through to a normal selection.
     */
    fun toggle(uiModel: AssetUiModel) {
        val asset = uiModel.toDomain()
        handleUploadingState(uiModel, selectedAssetsManager.isSelected(asset))
        if (shouldShowImageStickerUpsell(uiModel)) {
            val imageStickerPurchaseAction = stickerInteraction.getImageStickerPurchaseAction()
            if (imageStickerPurchaseAction is PurchaseAction.OpenScreen) {
                proAssets.add(asset)
                showImageStickerGalleryUpsell.value = imageStickerPurchaseAction
                return
            }
        }
        proceedSelection(asset)
    }

    /**
     * A null vsid does nothing, so no loading state is shown.
     */
    fun getSelectedAssetsFromDatabase(vsid: String?, showSelectedMediaOnStart: Boolean) {
        if (vsid != null) {
            withLoading {
                // The mutex makes restores run one after another.
                mutex.withLock { restoreData(vsid, showSelectedMediaOnStart) }
            }
        }
    }

    /**
     * Converts to UI models and then to story items, so the draft threshold uses the same item
     * shape as the story screen.
     */
    fun hasEnoughItems(
        items: List<Asset>,
        minDraftDuration: Int,
        imageDuration: Int,
    ) = items
        .map { it.toUi() }
        .map { it.toStoryItem() }
        .hasEnoughStoryItemsForDraft(minDraftDuration, imageDuration)

    fun delete(asset: AssetUiModel) {
        // Only emits the event; the selection is left to whoever handles it.
        assetDelete.value = asset
    }

    fun deselectItem(asset: AssetUiModel) {
        // The asset must be selected, because toggle flips its state.
        selectedAssetsManager.toggle(asset.toDomain())
        notifyAdapters.value = Unit
    }

    fun deselectItems(itemIds: List<String>) {
        itemIds.forEach { selectedAssetsManager.deselectItem(it) }
        notifyAdapters.value = Unit
    }

    fun onLeftFabClicked() {
        // Nothing happens while the selection has no value. A count of zero is still logged but
        // does not expand the sheet.
        selectedAssetsData.value?.size?.let { items ->
            logClickToOpenStoryboard(vsid, items)
            if (items > 0) {
                expandBottomSheet.sendAction()
            }
        }
    }

    fun changeStoryScreenState(state: Int) {
        val oldState = storyModalState.value
        storyModalState.value = state
        // Logging depends on the previous state: expanded to collapsed logs minimize and close,
        // expanded to hidden logs close only, and collapsed to hidden logs nothing.
        when (state) {
            STATE_EXPANDED -> logExpandStoryboard()
            STATE_COLLAPSED ->
                if (oldState == STATE_EXPANDED) {
                    logMinimizeStoryboard()
                    logClickToCloseStoryBoard(vsid)
                }
            STATE_HIDDEN ->
                if (oldState == STATE_EXPANDED)
                    logClickToCloseStoryBoard(vsid)
            else -> {
                // nothing needed
            }
        }
    }

    fun isAssetSelected(asset: AssetUiModel) = selectedAssetsManager.isSelected(asset.toDomain())

    fun disableMediaLimitExceptionState() {
        showMediaLimitException.value = false
    }

    fun showMediaLimitExceptionIfNeeded() {
        // Emits true only once, until disableMediaLimitExceptionState resets it to false.
        if (showMediaLimitException.value != true)
            showMediaLimitException.value = true
    }

    fun updateSelectionMode(selectionMode: Boolean) {
        selectedAssetsManager.setSingleSelectionMode(selectionMode)
    }

    private fun checkIsImageStickerUploadingAvailable(): Job = launch {
        isImageStickerUploadingAvailable = stickerInteraction.isImageStickerUploadingAvailable()
    }

    /**
     * Each saved media item is converted through the media and UI models into a domain Asset. A
     * failed load is only logged and leaves the selection unchanged.
     */
    private suspend fun restoreData(vsid: String, showSelectedMediaOnStart: Boolean) {
        creationFlowRepository
            .getCreationModel(vsid)
            .onSuccess { creationModel ->
                AppLogger.log("restoreData: creationModel = $creationModel")
                val mediaList = creationModel.media.map { mediaItem ->
                    mediaItem.toMediaItem().toAssetUIModel().toDomain()
                }
                updatePreselectedAssets(mediaList, showSelectedMediaOnStart)
            }
            .onError { error ->
                AppLogger.log("restoreData: onError = $error")
            }
    }

    fun updatePreselectedAssets(assets: List<Asset>, showSelectedMediaOnStart: Boolean) {
        if (showSelectedMediaOnStart) {
            // toggle flips each asset, so only assets that are not already selected are toggled;
            // an asset already in the selection stays selected.
            assets.forEach { if (!selectedAssetsManager.isSelected(it)) selectedAssetsManager.toggle(it) }
            notifyAdapters.value = Unit
        }
    }

    /**
     * Runs from init and can be called again to reload the stock label.
     */
    fun refreshStockLabel(): Job = launch {
        stockFeatureLabel.value = paidFeatureLabelProvider.provideStockLabel()
    }

    private fun toggleAsset(asset: Asset) {
        val selectedAssets = getSelectedDomainAssets()
        // Computed before the toggle: true when the id is absent, meaning this tap adds the asset.
        val isItemAdded = selectedAssets.none { it.id == asset.id }
        toggleAndCheckEstimationDuration(isItemAdded, asset)
    }

    private fun toggleAndCheckEstimationDuration(isItemAdded: Boolean, item: Asset) {
        // The toggle happens first so the estimate is based on the selection after the change.
        selectedAssetsManager.toggle(item)
        getEstimatedDuration(getSelectedDomainAssets(), item, isItemAdded)
    }

    private fun getEstimatedDuration(assets: List<Asset>, item: Asset, isItemAdded: Boolean) {
        // When the list is empty, the repository is skipped and a zero estimate with no threshold
        // is posted, for example after the last asset is deselected.
        estimationJob?.cancel()
        if (assets.isNotEmpty()) {
            estimationJob = launch {
                // Each asset becomes a clip with a duration or an image, in selection order.
                val effects = assets.map { asset -> asset.toStoryDurationItem() }
                storyRepo.getEstimatedDuration(effects)
                    .onSuccess { model ->
                        estimatedDuration.postValue(
                            EstimatedDuration(
                                asset = item,
                                estimatedDuration = model.estimatedDuration,
                                premiumThresh = model.packageLimit,
                                isAssetAdded = isItemAdded
                            )
                        )
                    }
                    .onError { error ->
                        AppLogger.log("getEstimatedDuration onError")
                    }
            }
        } else {
            estimatedDuration.postValue(
                EstimatedDuration(asset = item, estimatedDuration = 0f, premiumThresh = null, isAssetAdded = isItemAdded)
            )
        }
    }

    /**
     * Local and cloud video durations are converted from milliseconds, recent uploads are passed
     * as they are, and every other asset counts as an image with no duration.
     */
    private fun Asset.toStoryDurationItem(): StoryDurationItem = when (this) {
        is Asset.LocalAsset.VideoLocalAsset -> StoryDurationItem(type = "clip", duration = toSeconds(duration))
        is Asset.CloudAsset.VideoCloudAsset -> StoryDurationItem(type = "clip", duration = toSeconds(duration))
        is Asset.RecentUploadsAsset -> StoryDurationItem(type = "clip", duration = duration)
        else -> StoryDurationItem(type = "image")
    }

    /**
     * Integer division truncates, so 2500 ms gives 2 and null gives 0.
     */
    private fun toSeconds(millis: Long?): Long = (millis ?: 0L) / 1000

    private fun getSelectedDomainAssets() = selectedAssetsManager.selectedAssetsData.value ?: emptyList()

    private fun proceedSelection(asset: Asset) {
        // In WIZARD a change also refreshes the duration estimate; EDITOR only toggles, and any
        // other flow ignores the tap.
        when (sharedComponentFlow) {
            SharedComponentFlow.WIZARD -> toggleAsset(asset)
            SharedComponentFlow.EDITOR -> selectedAssetsManager.toggle(asset)
            else -> {}
        }
    }

    private fun handleUploadingState(asset: AssetUiModel, selected: Boolean) {
        // selected is the state before the tap, so an unselected asset is logged as selected.
        if (!selected) logMediaSelectedAnalytics(asset, vsid)
        else logMediaUnselectedAnalytics(asset, vsid)
    }

    private fun setStoryFabVisibility() {
        storyFabVisibility.value = isStoryScreenHidden()
    }

    /**
     * True only for local assets in the IMAGE_STICKER flow while uploading is unavailable; cloud
     * assets never trigger the upsell.
     */
    private fun shouldShowImageStickerUpsell(asset: AssetUiModel) =
        flow == GalleryFlow.IMAGE_STICKER && asset is AssetUiModel.LocalAssetUiModel && !isImageStickerUploadingAvailable

    /**
     * Bottom-sheet state codes compared in changeStoryScreenState.
     */
    private companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
    }
}
