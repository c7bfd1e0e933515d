/*
 * Decides, from a list of local photos and videos, whether they form a finished event, and calls
 * exactly one of the two callbacks while it is being constructed. The init block runs checkAsset
 * on each asset in list order. checkAsset keeps a running anchor date and a capped selection of
 * images and videos, and resets or extends that selection when a time gap appears. A gap after
 * enough collected material ends the scan with an upload; if no gap qualifies, checkAndStartUpload
 * judges the remaining selection once. Every public method changes the same lists and anchor date,
 * so calls made after construction act on that session.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.model.AutomationSettingsWrapper
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.AutomationMovieRepository
import logging.AppLogger
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class AutomationMovieRealTimeEvent(
    private val assets: List<Asset.LocalAsset>,
    private val automationSettingsWrapper: AutomationSettingsWrapper,
    private val automationMovieRepository: AutomationMovieRepository,
    private val startUploading: (List<Asset.LocalAsset>) -> Unit,
    private val onEventFailed: () -> Unit
) {

    private val uploadImageAssets = mutableListOf<Asset.LocalAsset.ImageLocalAsset>()
    private val uploadVideoAssets = mutableListOf<Asset.LocalAsset.VideoLocalAsset>()
    /**
     * Latest creation date seen in the current session, not the earliest; Long.MIN_VALUE means
     * there is no anchor yet, so the next checked asset becomes the anchor.
     */
    private var firstItemDate: Long = Long.MIN_VALUE
    private var eventReported = false

    fun addAssetToUploads(asset: Asset.LocalAsset) {
        when (asset) {
            is Asset.LocalAsset.ImageLocalAsset -> addImageAsset(asset)
            is Asset.LocalAsset.VideoLocalAsset -> addVideoAsset(asset)
        }
    }

    fun addImageAsset(asset: Asset.LocalAsset.ImageLocalAsset) {
        // Photos beyond maxPhotosInEvent are dropped silently and do not end the session.
        if (uploadImageAssets.size < automationSettingsWrapper.maxPhotosInEvent()) {
            uploadImageAssets.add(asset)
            AppLogger.log("addAssetToUploads  uploadImageAssets= ${uploadImageAssets.size}")
        }
    }

    fun addVideoAsset(asset: Asset.LocalAsset.VideoLocalAsset) {
        // A video is kept only if it fits both the count cap and the remaining total-duration
        // budget.
        if (isVideoLengthValid(asset.duration) && uploadVideoAssets.size < automationSettingsWrapper.maxVideosInEvent()) {
            uploadVideoAssets.add(asset)
            AppLogger.log("addAssetToUploads  uploadVideoAssets= ${uploadVideoAssets.size}")
        }
    }

    fun checkAllAssets() {
        for (asset in assets) {
            if (checkAsset(asset)) {
                // On the first complete event this uploads and stops scanning, so init then
                // skips checkAndStartUpload.
                eventReported = true
                startUploading(uploadImageAssets + uploadVideoAssets)
                break
            }
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the list and date fields it uses.
     */
    init {
        checkAllAssets()
        if (!eventReported) checkAndStartUpload()
    }

    fun checkAndStartUpload() {
        AppLogger.log("checkAndStartUpload")
        // The tight minimum duration applies only when the suggestion interval has passed and at
        // least one video is selected.
        recommendedNDaysForSuggestionPassed().let { passed ->
            enoughMaterial(passed && hasVideos()).let { enoughMaterial ->
                if (enoughMaterial) {
                    AppLogger.log("checkAndStartUpload enoughMaterial = true")
                    startUploading(uploadImageAssets + uploadVideoAssets)
                } else {
                    AppLogger.log("checkAndStartUpload enoughMaterial = false")
                    onEventFailed()
                }
            }
        }
    }

    /**
     * Returns true when this asset opens a gap after a selection that is old enough and long
     * enough; the asset itself is then left out of the uploaded selection. Otherwise the asset is
     * added, possibly after the session is reset.
     */
    fun checkAsset(asset: Asset.LocalAsset): Boolean {
        val currentDate = asset.creationDate
        if (currentDate > firstItemDate) {
            firstItemDate = currentDate
        }
        AppLogger.log("firstItemDate = ${getDateFromMillis(firstItemDate)}")
        AppLogger.log("asset.date = ${getDateFromMillis(currentDate)}")
        // The anchor was just raised to at least currentDate, so the gap is zero for the newest
        // asset so far; only an asset older than the anchor by more than maxTimeDiffBetweenAssets
        // counts as new.
        if (isNewAsset(currentDate, firstItemDate)) {
            AppLogger.log("isNewAsset = true")
            if (isMinTimeFromEndOfEventPassed(firstItemDate)) {
                AppLogger.log("isMinTimeFromEndOfEventPassed = true")
                if (enoughMaterial(recommendedNDaysForSuggestionPassed() && hasVideos())) {
                    AppLogger.log("enoughMaterial = true")
                    return true
                }

                AppLogger.log("enoughMaterial = false")

                // toDays divides by 86,400,000, so days split at UTC midnight: 90,000,000 and
                // 100,000,000 are both day 1, and 172,800,000 is day 2.
                val sameDay = TimeUnit.MILLISECONDS.toDays(currentDate) == TimeUnit.MILLISECONDS.toDays(firstItemDate)
                AppLogger.log("sameDay = $sameDay")
                // Moving the anchor while keeping the selection merges this asset into the
                // previous event; clearSession instead starts over, with this asset as the first
                // of the new selection.
                if (sameDay && timeSinceLastSuggestionForUnifyEventsPassed()) {
                    firstItemDate = currentDate
                } else {
                    clearSession()
                }
            } else {
                AppLogger.log("isMinTimeFromEndOfEventPassed = false")
                clearSession()
            }
        } else {
            AppLogger.log("isNewAsset = false")
        }
        addAssetToUploads(asset)
        return false
    }

    /**
     * After a reset the anchor stays at Long.MIN_VALUE, so the date of the next checked asset
     * becomes the anchor.
     */
    fun clearSession() {
        uploadImageAssets.clear()
        uploadVideoAssets.clear()
        firstItemDate = Long.MIN_VALUE
    }

    /**
     * Example: with a budget of 30000 and selected videos of 10000 and 15000, a 6000 video gives
     * 31000 and is rejected.
     */
    fun isVideoLengthValid(length: Long) = (automationSettingsWrapper.maxTotalVideoDuration() >= (uploadVideoAssets.sumOf { it.duration } + length)).also { AppLogger.log("isVideoLenValid isValid = $it") }

    fun isNewAsset(currentDate: Long, firstItemDate: Long) = automationSettingsWrapper.maxTimeDiffBetweenAssets() < abs(currentDate - firstItemDate)
    fun isMinTimeFromEndOfEventPassed(date: Long) =
        (date + automationSettingsWrapper.minTimeFromEndOfEvent()) < System.currentTimeMillis()

    fun recommendedNDaysForSuggestionPassed(): Boolean {
        val storedDate = automationMovieRepository.getLastEventTime()
        val delta = automationSettingsWrapper.recommendedNDaysForSuggestion()
        // A stored time of 0 means no event was recorded yet, and it counts as passed.
        return if (storedDate == 0L) true else isTimeExpired("recommendedNDaysForSuggestionPassed", storedDate, delta)
    }

    fun timeSinceLastSuggestionForUnifyEventsPassed(): Boolean {
        val storedDate = automationMovieRepository.getLastEventTime()
        val delta = automationSettingsWrapper.recommendedNDaysForSuggestion()
        // Unlike the method above, a stored time in the future gives a negative difference here
        // and so, for a non-negative delta, counts as not passed.
        return System.currentTimeMillis() - storedDate >= delta
    }

    fun enoughMaterial(useMinEventDurationTight: Boolean): Boolean {
        // Each photo counts as a fixed 2000 of event duration
        val duration = uploadImageAssets.size * 2000 + uploadVideoAssets.sumOf { it.duration }
        val isNotEmpty = uploadImageAssets.isNotEmpty() || uploadVideoAssets.isNotEmpty()
        val isLongEnough = duration >= automationSettingsWrapper.minEventDuration(useMinEventDurationTight)
        AppLogger.log("enoughMaterial isLongEnough = $isLongEnough")
        // An empty selection fails even when the minimum duration is zero.
        return isNotEmpty && isLongEnough
    }

    fun hasVideos() = uploadVideoAssets.isNotEmpty()
}
