/*
 * Holds the story screen's state: the ordered item list (media followed by a business card), the
 * selection mode, the duration choice and its limits, the brand state, and an arrangement type
 * with two uuid order lists. A restore goes through getDataFromDatabase and restoreData. It first
 * sets duration, orientation and the arrangement, then builds items with initStoryItems, then
 * merges gallery assets through setItemsFromGallery. Every list change replaces the LiveData value
 * with a new list, and arranging reads arrangeType together with selectedArrangeList or
 * manualArrangeList. Duration limits are fetched from storyRepo using the current asset counts,
 * then used to validate the selection and clamp the custom preset. Analytics calls are forwarded
 * to StoryAnalyticsImpl.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.domain.model.StoryFilterArrangeType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.AutoDurationShowDetailsManager
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.StoryFilterArrangeType.AUTO_ORDER
import com.beldarex.domain.model.StoryFilterArrangeType.DATE_ORDER
import com.beldarex.domain.model.StoryFilterArrangeType.MANUAL_ORDER
import com.beldarex.domain.model.StoryFilterArrangeType.SELECTED_ORDER
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.StoryRepository
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.creation.model.DurationItem
import com.beldarex.presentation.ui.creation.model.StoryDurationLimit
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.ui.creation.model.assembleBusinessInfo
import com.beldarex.presentation.ui.creation.model.assembleDurationItem
import com.beldarex.presentation.ui.creation.model.toMediaItem
import com.beldarex.presentation.ui.creation.model.toStoryItem
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Converts milliseconds to whole seconds by truncating, with null treated as 0; for example, 2500
 * becomes 2.
 */
internal fun Long?.toSeconds(): Int = ((this ?: 0L) / 1000).toInt()

/**
 * Maps a stored string back to an arrange type by comparing it with the value of SELECTED_ORDER,
 * MANUAL_ORDER and DATE_ORDER, in that order. AUTO_ORDER is never produced, and a string matching
 * none of the three yields null.
 */
internal fun String?.toType(): StoryFilterArrangeType? =
    StoryFilterArrangeType.SELECTED_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.MANUAL_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.DATE_ORDER.takeIf { this == it.value }

class StoryViewModel(
    private val storyRepo: StoryRepository,
    private val creationFlowRepository: CreationFlowRepository,
    private val purchaseInteraction: PurchaseInteraction,
    private val analyticsTracker: AnalyticsTracker,
    private val autoDurationShowDetailsManager: AutoDurationShowDetailsManager
) : BaseFragmentViewModel() {
    private val storyAnalytics = StoryAnalyticsImpl(analyticsTracker)

    /**
     * The story as shown: media items followed by a business card. An empty list means a story
     * with no media, because the card is dropped when no media remain.
     */
    val storyItems = MutableLiveData<List<StoryItem>>()
    /**
     * itemIds that onDeleteClicked publishes for removal.
     */
    val deleteItems = MutableLiveData<List<String>>()
    val isMediaSelectMode = MutableLiveData<Boolean>()
    val purchaseAction = SingleLiveData<PurchaseAction>()
    val orientation = SingleLiveData("")
    val selectedDuration = SingleLiveData<DurationItem>()
    val showDurationException = SingleLiveData<String>()
    val brandAvailability = SingleLiveData<Boolean>()
    /**
     * Starts true and supplies isEnabled for every business card built by getBusinessInfo.
     */
    val brandState = MutableLiveData(true)
    /**
     * Null means no arrangement has been chosen; handleArrangingLists treats it the same as
     * AUTO_ORDER and SELECTED_ORDER.
     */
    val arrangeType = MutableLiveData<StoryFilterArrangeType>()
    /**
     * itemUuids in the order used for SELECTED_ORDER. Only the contents change, never the list
     * object, so holders of this reference see every update.
     */
    val selectedArrangeList = mutableListOf<String>()
    /**
     * itemUuids in the order used for MANUAL_ORDER, rewritten from the current list whenever the
     * user moves an item.
     */
    val manualArrangeList = mutableListOf<String>()

    var brand: BrandInfoModel? = null
        private set
    var durationLimits: StoryDurationLimit? = null
        private set
    /**
     * Stays true until the coroutine started by getAutoDurationDetails stores the manager's
     * answer.
     */
    var showAutoDurationDetails = true
        private set

    /**
     * Kept so that getStoryDuration can cancel a request still in flight before starting a new
     * one.
     */
    private var durationLimitsJob: Job? = null
    var durations: List<DurationItem>
        private set
    /**
     * Serializes getDataFromDatabase so two restores never interleave their updates.
     */
    private val mutex = Mutex()

    /**
     * Lets onStoryExpand send its impression events only once per ViewModel.
     */
    private var isFirstExpand = true

    init {
        // Five presets. The first, built entirely from -1 values, becomes the initial selection.
        val durationList = listOf(
            assembleDurationItem(-1, -1, true),
            assembleDurationItem(15, 15),
            assembleDurationItem(30, 30),
            assembleDurationItem(60, 60),
            assembleDurationItem(6, 6, false, true),
        )

        selectedDuration.value = durationList.first()
        durations = durationList
        // Both calls start asynchronous work, so brandAvailability and showAutoDurationDetails are
        // set later, not by the time init returns.
        brandAvailability()
        getAutoDurationDetails()
    }

    private fun brandAvailability() {
        withLoading {
            // Only a PurchaseAction.Available result publishes true; any other action publishes
            // false.
            val brandAvailability = purchaseInteraction.canOpenBrand()
            this.brandAvailability.value = brandAvailability is PurchaseAction.Available
        }
    }

    private fun changeSelectedDurationMaxValue() {
        // Relies on selectedDuration holding a value, which init sets before any limits can
        // arrive.
        val selectedDurationItem = selectedDuration.value!!
        validateDuration(selectedDurationItem)

        // Clamps the custom preset in place. With limits of 10 to 60, a custom duration of 90
        // becomes 60 and 45 is kept. Nothing happens when there is no custom item or no limits.
        val customDurationItem = durations.firstOrNull { it.isCustomItem } ?: return
        if (durationLimits != null && customDurationItem.isCustomItem) {
            if (customDurationItem.duration > durationLimits!!.maxDuration) {
                customDurationItem.duration = durationLimits!!.maxDuration
            }
        }
    }

    /**
     * Switches to MANUAL_ORDER and records the media uuids in their current order, leaving out the
     * business card and other config items.
     */
    private fun changeToManualArrange(items: List<StoryItem>) {
        val storyMediaItems = items.filterIsInstance<StoryItem.MediaItem>()
        val storyMediaIds = storyMediaItems.map { it.itemUuid }
        updateArrangeTypeValue(StoryFilterArrangeType.MANUAL_ORDER)
        updateArrangeList(manualArrangeList, storyMediaIds)
    }

    private fun deleteMediaFromArrangeLists(
        deletedMedia: List<StoryItem>,
        storyMedia: List<StoryItem>
    ) {
        // Counts the config items of the list still shown, before onDeleteClicked publishes the
        // new one.
        val storyConfigItems = storyItems.value?.filterIsInstance<StoryItem.ConfigItem>()

        if (storyConfigItems != null) {
            // Equal sizes mean only config items remain, so both orders are cleared and the
            // arrangement is reset to none.
            if (storyMedia.size == storyConfigItems.size) {
                manualArrangeList.clear()
                selectedArrangeList.clear()
                updateArrangeTypeValue(null)
                return
            }
        }

        // Each deleted uuid is removed once from each list, matched by itemUuid.
        deletedMedia.forEach { sourceItem ->
            val manualItem = manualArrangeList.firstOrNull { it == sourceItem.itemUuid }
            if (manualItem != null) manualArrangeList.remove(manualItem)

            val selectedItem = selectedArrangeList.firstOrNull { it == sourceItem.itemUuid }
            if (selectedItem != null) selectedArrangeList.remove(selectedItem)
        }
    }

    private fun enableMediaSelectMode() {
        isMediaSelectMode.value = true
    }

    private fun getAssetsDuration(): Pair<Int, Int> {
        // Counts images and sums video lengths in seconds; a null list gives zeros.
        val photos = storyItems.value?.filterIsInstance<StoryItem.MediaItem.ImageItem>()?.count()
        val video = storyItems.value?.filterIsInstance<StoryItem.MediaItem.VideoItem>()?.sumOf {
            it.duration?.toSeconds() ?: 0
        }
        // Video seconds come first. Two videos of 2500 and 4000 ms plus three images give (6, 3),
        // because each video is truncated separately.
        return Pair(video ?: 0, photos ?: 0)
    }

    private fun getBusinessInfo(brand: BrandInfoModel): StoryItem.ConfigItem.BusinessInfo {
        // Missing brand fields become empty strings, and isEnabled follows brandState, falling
        // back to false if it is unset.
        return assembleBusinessInfo().copy(
            logoUrl = brand.logo?.url ?: "",
            name = brand.businessInfo?.name ?: "",
            socialInfo = brand.businessInfo?.socialInfo ?: "",
            tagline = brand.businessInfo?.tagline ?: "",
            isEnabled = brandState.value ?: false
        )
    }

    private fun handleArrangingLists(items: List<StoryItem>) {
        // Re-syncs the stored order with a freshly built list. With no type, AUTO_ORDER or
        // SELECTED_ORDER, the current media order is saved as the selected order. DATE_ORDER
        // re-sorts the shown list, and MANUAL_ORDER saves the current order as the manual order.
        when (arrangeType.value) {
            null, AUTO_ORDER, SELECTED_ORDER -> {
                val storyMediaItems = items.filterIsInstance<StoryItem.MediaItem>()
                val newArrangedList = storyMediaItems.map { it.itemUuid }
                updateArrangeList(selectedArrangeList, newArrangedList)
            }

            DATE_ORDER -> arrangeBy(DATE_ORDER)
            MANUAL_ORDER -> changeToManualArrange(items)
        }
    }

    private fun hasBusinessCard(): Boolean {
        return storyItems.value?.any { it is StoryItem.ConfigItem.BusinessInfo } ?: false
    }

    private fun rearrangeMediaItems(
        oldList: List<StoryItem>,
        arrangeList: MutableList<String>
    ): List<StoryItem> {
        val rearrangedList = mutableListOf<StoryItem>()
        val mediaItems = oldList.filterIsInstance<StoryItem.MediaItem>()
            .toMutableList()

        // Places media in arrangeList order, taking each uuid once and skipping uuids with no
        // matching media. For [A, B, C, card] and the list [C, A], the result is [C, A, B, card].
        arrangeList.forEach { id ->
            mediaItems.firstOrNull { it.itemUuid == id }?.let {
                rearrangedList.add(it)
                mediaItems.remove(it)
            }
        }
        // Media not named in arrangeList follow in their existing order.
        rearrangedList.addAll(mediaItems)

        // The business card is the only config item carried over, and it goes last.
        oldList.firstOrNull { it is StoryItem.ConfigItem.BusinessInfo }?.let {
            rearrangedList.add(it)
        }

        // An empty order is seeded with the resulting order, including the card's uuid, so later
        // calls reuse it.
        if (arrangeList.isEmpty()) {
            rearrangedList.forEach {
                arrangeList.add(it.itemUuid)
            }
        }

        return rearrangedList
    }

    private suspend fun restoreData(vsid: String, assets: List<AssetUiModel>) {
        val result = creationFlowRepository.getCreationModel(vsid)

        result
            .onSuccess { creationModel ->
                AppLogger.log("restoreData: creationModel = $creationModel")

                // A missing duration becomes -1, which matches the first preset, built from -1
                // values.
                val duration = creationModel.duration ?: -1
                setInitialDurationValue(duration)

                val orientation = creationModel.orientation ?: ""
                setInitialOrientationValue(orientation)

                // The arrange type and both uuid lists are restored before the items, so
                // initStoryItems re-syncs against the stored type.
                val arrangeType = creationModel.arrangeType?.toType()

                updateArrangeTypeValue(arrangeType)

                // A stored empty selected order leaves the current one untouched, whereas the
                // manual order below is always replaced.
                if (creationModel.selectedArrangeList.isNotEmpty()) {
                    updateArrangeList(
                        selectedArrangeList,
                        creationModel.selectedArrangeList
                    )
                }

                updateArrangeList(
                    manualArrangeList,
                    creationModel.manualArrangeList
                )

                val items =
                    creationModel.media.map { it.toMediaItem() }
                initStoryItems(items)

                // Gallery assets are merged after the stored media, keeping any text already
                // present on items with the same itemId.
                val mediaItems = assets.map { it.toStoryItem() }
                setItemsFromGallery(mediaItems)
            }
            .onError {
                AppLogger.log("restoreData: onError = $it")
            }
    }

    private fun setInitialDurationValue(duration: Int) {
        // Matches a preset by its duration. Otherwise it builds an item with the same first, third
        // and fourth arguments as the last preset but the given duration, so 45 yields a new item
        // instead of a preset.
        val durationItem = durations.firstOrNull { it.duration == duration }
            ?: assembleDurationItem(6, duration, false, true)

        selectedDuration.value = durationItem

    }
    private fun setInitialOrientationValue(orientation: String) {
        this.orientation.value = orientation
    }

    private fun updateArrangeList(
        oldList: MutableList<String>,
        newList: List<String>
    ) {
        // Replaces the contents in place, so the same list object stays in use.
        oldList.clear()
        oldList.addAll(newList)
    }

    private fun updateArrangeTypeValue(arrangeType: StoryFilterArrangeType?) {
        this.arrangeType.value = arrangeType
    }

    private fun updateBusinessInfoInList(newItem: StoryItem.ConfigItem.BusinessInfo) {
        // With no card in the list there is nothing to swap, so a brand change only affects cards
        // built later.
        if (!hasBusinessCard()) return

        storyItems.value?.let { items ->
            val updated = items.toMutableList()
            val last = items.lastOrNull()
            // The card is expected to be last; if a card exists but is not last, this throws.
            if (last is StoryItem.ConfigItem.BusinessInfo) {
                updated.remove(last)
                updated.add(newItem)
                storyItems.value = updated
            } else throw IllegalArgumentException("Item can not be cast to ConfigItem")
        }
    }

    private fun validateDuration(selectedDurationItem: DurationItem) {
        // An id of -1 clears the error and skips the limit checks.
        if (selectedDurationItem.id == -1) {
            showDurationException.value = ""
            return
        }
        // The minimum is checked first. With limits of 10 to 60, a duration of 5 gives
        // TOO_MANY_FILES, 90 gives TOO_LITTLE_FILES, and 30 gives an empty string.
        val minimumDurationError =
            selectedDurationItem.duration < (durationLimits?.minDuration ?: 0)
        val maximumDurationError =
            selectedDurationItem.duration > (durationLimits?.maxDuration ?: 0)

        showDurationException.value = when {
            minimumDurationError -> "TOO_MANY_FILES"

            maximumDurationError -> "TOO_LITTLE_FILES"

            else -> ""
        }
    }

    fun arrangeBy(arrangeType: StoryFilterArrangeType) {
        // The type is published before the when, so AUTO_ORDER is recorded even though it leaves
        // the items untouched.
        this.arrangeType.value = arrangeType
        val arrangeItems = when (arrangeType) {

            AUTO_ORDER -> return

            SELECTED_ORDER -> {
                // SELECTED_ORDER and MANUAL_ORDER both reorder through rearrangeMediaItems, each
                // with its own uuid list.
                storyItems.value?.let { rearrangeMediaItems(it, selectedArrangeList) }
            }

            DATE_ORDER -> {
                storyItems.value?.let { oldList ->
                    val mediaItems = oldList.filterIsInstance<StoryItem.MediaItem>()
                    val newList = mutableListOf<StoryItem>()
                    // Dated media sort in ascending order, undated ones follow in their existing
                    // order, and the card goes last. Dates 300, 0 and 100 come out as 100, 300,
                    // then the undated item.
                    newList.addAll(
                        mediaItems
                            .filter { it.creationDate > 0 }
                            .sortedBy { it.creationDate }
                    )
                    newList.addAll(mediaItems.filter { it.creationDate == 0L })
                    oldList.firstOrNull { it is StoryItem.ConfigItem.BusinessInfo }?.let {
                        newList.add(it)
                    }
                    newList
                }
            }

            MANUAL_ORDER -> {
                storyItems.value?.let { rearrangeMediaItems(it, manualArrangeList) }
            }
        }
        // With no items, this writes null back.
        storyItems.value = arrangeItems
    }

    fun canBrand() {
        withLoading {
            // Publishes the interaction's answer for the UI. Unlike brandAvailability, it keeps
            // the full PurchaseAction.
            purchaseAction.value = purchaseInteraction.canOpenBrand()
        }
    }

    fun canCustomizeBusinessCard() {
        withLoading {
            purchaseAction.value = purchaseInteraction.canCustomizeBusinessCard()
        }
    }

    fun disableMediaSelectMode() {
        // Clears the selection on every image and video by index; other items are copied
        // unchanged.
        storyItems.value?.let { list ->
            val changedItems = list.toMutableList()
            isMediaSelectMode.value = false
            storyItems.value?.forEachIndexed { index, item ->
                when (item) {
                    is StoryItem.MediaItem.ImageItem -> {
                        changedItems[index] = item.copy(isImageSelected = false)
                    }

                    is StoryItem.MediaItem.VideoItem -> {
                        changedItems[index] = item.copy(isVideoSelected = false)
                    }

                    else -> {}
                }
            }
            storyItems.value = changedItems
        }
    }

    fun getAutoDurationDetails() {
        viewModelScope.launch {
            showAutoDurationDetails = autoDurationShowDetailsManager.showAutoDurationDetails()
        }
    }

    fun getDataFromDatabase(
        vsid: String?,
        assets: List<AssetUiModel>
    ) {
        // A null vsid does nothing. Otherwise the restore runs under the mutex inside withLoading.
        vsid?.let {
            withLoading {
                mutex.withLock {
                    restoreData(it, assets)
                }
            }
        }
    }

    fun getStoryDuration(vsid: String) {
        // The counts are taken from the items shown at call time, before the request starts.
        val (video, photos) = getAssetsDuration()

        // The previous job is cancelled, so a pending response for an outdated item set is
        // dropped.
        durationLimitsJob?.cancel()
        durationLimitsJob = withLoading {
            val storyDurationResult =
                storyRepo.getDurationLimits(vsid, video, photos)

            storyDurationResult
                .onSuccess { storyDuration ->
                    AppLogger.log("loadStoryDuration onSuccess: storyDuration = [$storyDuration]")
                    // On success, the limits are stored, the current selection is validated and
                    // the custom preset is clamped. On error, the previous limits stay in place.
                    durationLimits = StoryDurationLimit(
                        storyDuration.minDuration,
                        storyDuration.maxDuration
                    )
                    changeSelectedDurationMaxValue()
                }
                .onError {
                    AppLogger.log("loadStoryDuration onError")
                }
        }
    }

    fun initStoryItems(storyItems: List<StoryItem.MediaItem>) {
        val items = mutableListOf<StoryItem>()
        items.addAll(storyItems)

        // The card comes from the current brand if one is set, otherwise from the default card.
        val businessInfo = brand?.let { getBusinessInfo(it) } ?: assembleBusinessInfo()
        items.add(businessInfo)

        // With no media, only the card would remain, so an empty list is published instead.
        if (items.all { it is StoryItem.ConfigItem }) {
            this.storyItems.value = listOf()
        } else {
            this.storyItems.value = items

            // The card added above makes this check pass, so the stored order is re-synced with
            // the new list.
            if (hasBusinessCard()) {
                handleArrangingLists(items)
            }
        }
    }

    fun logClickNotificationAnalytics(vsid: String) {
        storyAnalytics.logClickNotificationAnalytics(vsid)
    }

    fun logClickOnImageToAddText(vsid: String) {
        storyAnalytics.logClickOnImageToAddText(vsid)
    }

    fun logReorderItemAnalytics() {
        storyAnalytics.logReorderItemAnalytics()
    }

    fun logSortOptionSelected(sortOption: String, vsid: String) {
        storyAnalytics.logSortOptionSelected(sortOption, vsid)
    }

    fun logViewStoryScreenAnalytics(vsid: String, storyItemsNumber: Int) {
        storyAnalytics.logViewStoryScreenAnalytics(vsid, storyItemsNumber)
    }

    fun moveItem(oldPosition: Int, newPosition: Int) {
        storyItems.value?.let { list ->
            val changedItems = list.toMutableList()

            // Positions index the full list, card included, and an invalid position throws. Any
            // move switches the arrangement to manual with the new order.
            val item = changedItems.removeAt(oldPosition)
            changedItems.add(newPosition, item)
            storyItems.value = changedItems
            changeToManualArrange(changedItems)
        }
        // Logged even when there are no items.
        logReorderItemAnalytics()
    }

    fun onDeleteClicked() {
        storyItems.value?.let { sourceList ->
            val deletedMediaList = sourceList.filter {
                it is StoryItem.MediaItem.ImageItem && it.isSelected ||
                        it is StoryItem.MediaItem.VideoItem && it.isSelected
            }
            val storyMediaList = sourceList.toMutableList()
            storyMediaList.removeAll(deletedMediaList)
            // The arrange lists are trimmed before the new list is published.
            deleteMediaFromArrangeLists(deletedMediaList, storyMediaList)

            isMediaSelectMode.value = false

            AppLogger.log("deletedMedia " + deletedMediaList.size)

            // Collects itemIds shared by a deleted item and a remaining one, such as the same file
            // added twice. If A1 and A2 share itemId f and only A1 is deleted, f is kept out of
            // deleteItems.
            val duplicatedLocalFilesIds = storyMediaList
                .filter { storyMediaItem ->
                    deletedMediaList.any { it.itemId == storyMediaItem.itemId }
                }.map { it.itemId }

            AppLogger.log("duplicatedLocalFilesIds " + duplicatedLocalFilesIds.size)

            val mediaToDelete = deletedMediaList.toMutableList().apply {
                removeAll { duplicatedLocalFilesIds.contains(it.itemId) }
            }

            AppLogger.log("mediaToDelete " + mediaToDelete.size)

            // Counted on the original list. storyMediaList still holds the same config items, so
            // equal counts below mean no media remain.
            val configurationItemsCount = sourceList.count { it is StoryItem.ConfigItem }
            // Only itemIds no longer used by any remaining item are published.
            deleteItems.value = mediaToDelete.map { it.itemId }

            if (storyMediaList.size == configurationItemsCount) {
                storyItems.value = listOf()
            } else {
                storyItems.value = storyMediaList
            }
        }
    }

    fun onItemClicked(position: Int) {
        // The list is edited by index; with no items there is nothing to do.
        val list = storyItems.value?.toMutableList() ?: return
        // Toggles the selection of the item at position; a non-media item throws.
        val itemToChange = when (val item = storyItems.value?.get(position)) {
            is StoryItem.MediaItem.ImageItem -> item.copy(isImageSelected = !item.isSelected)
            is StoryItem.MediaItem.VideoItem -> item.copy(isVideoSelected = !item.isSelected)
            else -> throw IllegalArgumentException("Item can not be cast to MediaItem")
        }

        // Every entry with the toggled item's uuid takes the new copy.
        storyItems.value?.forEachIndexed { index, item ->
            if (item.itemUuid == itemToChange.itemUuid) list[index] = itemToChange
        }

        val selectedElementsCount =
            list.filter { it is StoryItem.MediaItem && it.isSelected }.size

        // Select mode turns off at zero selections and on at the first one; larger counts leave it
        // unchanged. The list set below replaces whatever disableMediaSelectMode wrote.
        when (selectedElementsCount) {
            0 -> disableMediaSelectMode()
            1 -> enableMediaSelectMode()
        }

        storyItems.value = list
    }

    fun onSelectedDurationChanged(duration: DurationItem) {
        // The duration is judged against the limits currently stored, which may still be absent.
        validateDuration(duration)
        selectedDuration.value = duration
    }

    fun onStoryExpand(vsid: String, storyItemsNumber: Int) {
        // Only the first call per ViewModel logs the screen impression.
        if (!isFirstExpand) return
        isFirstExpand = false
        logViewStoryScreenAnalytics(vsid, storyItemsNumber)
    }

    fun setBrandState(isEnabled: Boolean) {
        brandState.value = isEnabled
    }

    fun setInitialData(duration: Int, orientation: String) {
        setInitialDurationValue(duration)
        setInitialOrientationValue(orientation)
    }

    fun setItemsFromGallery(mediaItems: List<StoryItem.MediaItem>) {
        AppLogger.log("addItemFromGallery mediaItems size = [${mediaItems.size}]")
        // An empty gallery result leaves the story unchanged.
        if (mediaItems.isEmpty()) {
            AppLogger.log("addItemFromGallery<RETURNED>")
            return
        }

        var isOrderCustom = false

        // When an item list already exists, the incoming media replace the current ones, keep text
        // from existing items with the same itemId, and get a fresh card at the end.
        storyItems.value?.let { existedItems ->
            val newList = mutableListOf<StoryItem>()
            val imageItems = applyItemsTextIfNeeded(
                mediaItems,
                existedItems
            )
            newList.addAll(imageItems)
            newList.removeAll { it is StoryItem.ConfigItem.BusinessInfo }

            val businessInfo =
                brand?.let { getBusinessInfo(it) } ?: assembleBusinessInfo()
            newList.add(businessInfo)

            storyItems.value = newList

            // A chosen arrangement is reapplied. For DATE_ORDER this returns from
            // setItemsFromGallery, because the date sort is already applied; other types fall
            // through to re-sync the stored order.
            arrangeType.value?.let { type ->
                arrangeBy(type)
                if (type == DATE_ORDER) return
            }

            storyItems.value?.let {
                handleArrangingLists(it)
                // Marks the list as built and arranged, so the fallback below is skipped.
                isOrderCustom = true
            }
        }

        // Reached only when no item list existed yet. The media are shown as given, followed by
        // the card, with no text merge or arranging.
        if (!isOrderCustom) {
            val newList = mutableListOf<StoryItem>()
            newList.addAll(mediaItems)
            val businessInfo = brand?.let { getBusinessInfo(it) } ?: assembleBusinessInfo()
            newList.add(businessInfo)

            storyItems.value = newList
        }
    }

    // Keeps the text an item already has in the story when it is added again
    private fun applyItemsTextIfNeeded(
        mediaItems: List<StoryItem.MediaItem>,
        storyItems: List<StoryItem>
    ): List<StoryItem> {
        // Looks up the first existing item with the same itemId. An incoming item must be the same
        // subtype as that match, or the cast throws.
        val updatedMedia = mutableListOf<StoryItem>()

        mediaItems.forEach { sourceItem ->
            val sourceMedia =
                storyItems.firstOrNull { it.itemId == sourceItem.itemId }
            val itemToAdd = when (sourceMedia) {
                is StoryItem.MediaItem.ImageItem -> {
                    if (sourceMedia.text.isNotEmpty()) {
                        (sourceItem as StoryItem.MediaItem.ImageItem).copy(text = sourceMedia.text)
                    } else sourceItem
                }

                is StoryItem.MediaItem.VideoItem -> {
                    if (sourceMedia.text.isNotEmpty()) {
                        (sourceItem as StoryItem.MediaItem.VideoItem).copy(text = sourceMedia.text)
                    } else sourceItem
                }

                else -> sourceItem
            }
            updatedMedia.add(itemToAdd)
        }

        return updatedMedia
    }

    fun updateArranging(
        arrangeType: StoryFilterArrangeType?,
        selectedArrangeList: List<String>,
        manualArrangeList: List<String>
    ) {
        // Replaces the type and the contents of both lists without reordering the shown items.
        updateArrangeTypeValue(arrangeType)
        updateArrangeList(this.selectedArrangeList, selectedArrangeList)
        updateArrangeList(this.manualArrangeList, manualArrangeList)
    }

    fun updateBusinessInfo(brand: BrandInfoModel, isEnabled: Boolean? = null) {
        // An equal brand returns at once, so isEnabled is ignored in that case.
        if (this@StoryViewModel.brand == brand) return
        this@StoryViewModel.brand = brand

        if (isEnabled != null) setBrandState(isEnabled)

        val newItem = getBusinessInfo(brand)
        // Only an existing card is replaced; none is added.
        updateBusinessInfoInList(newItem)
    }

    fun updateItem(itemPosition: Int, newText: String) {
        val list = storyItems.value?.toMutableList()
        // Replaces the text of the media item at itemPosition. A non-media item, or no items at
        // all, reaches the else branch and throws.
        val itemToChange = when (val item = storyItems.value?.get(itemPosition)) {
            is StoryItem.MediaItem.ImageItem -> {
                item.copy(text = newText)
            }

            is StoryItem.MediaItem.VideoItem -> {
                item.copy(text = newText)
            }

            else -> throw IllegalArgumentException("Item can not be cast to MediaItem")
        }

        // Every entry sharing that uuid gets the new text.
        storyItems.value?.forEachIndexed { index, item ->
            if (item.itemUuid == itemToChange.itemUuid && list != null) {
                list[index] = itemToChange
            }
        }

        storyItems.value = list
    }
}
