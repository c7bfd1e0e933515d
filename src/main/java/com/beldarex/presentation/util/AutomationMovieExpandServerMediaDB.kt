package com.beldarex.presentation.util

import com.beldarex.domain.model.AutomationSettingsWrapper
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.AutomationAssetStorageRepository
import com.beldarex.domain.repository.AutomationMovieRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import logging.AppLogger

/**
 * Runs its work as soon as it is built: either it starts pushing local media chunks, or it calls
 * onEventFailed right away.
 */
class AutomationMovieExpandServerMediaDB(
    private val automationMovieRepository: AutomationMovieRepository,
    private val automationSettingsWrapper: AutomationSettingsWrapper,
    private val deviceId: String,
    private val storageRepository: AutomationAssetStorageRepository,
    private val startExpandServerDbUploading: (String, List<Asset.LocalAsset>, Boolean, Asset.LocalAsset?, Asset.LocalAsset?, Int) -> Unit,
    private val onEventFailed: () -> Unit
) : CoroutineScope {
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope; repository calls run
     * on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    init {
        if (expandServerDbTimeoutPassed()) {
            AppLogger.log("expandServerDbTimeoutPassed true")
            expandServerDb()
        } else {
            AppLogger.log("expandServerDbTimeoutPassed false")
            onEventFailed()
        }
    }

    private fun expandServerDb() {
        AppLogger.log("expandServerDb")
        launch {
            val mediaDbInfo = automationMovieRepository.mediaDbInfo(deviceId)
            mediaDbInfo
                .onError {
                    AppLogger.log("mediaDbInfo onError = $it")
                    onEventFailed()
                }
                .onSuccess { info ->
                    AppLogger.log("mediaDbInfo onSuccess = $info")
                    val itemsPerRequest = automationSettingsWrapper.dbIncrementSize()
                    var backgroundDbIncrementMax = automationSettingsWrapper.backgroundDbIncrementMax()
                    val totalItemCount = storageRepository.getTotalMediaDbSize("%.png")
                    AppLogger.log("mediaDbInfo itemsPerRequest = $itemsPerRequest, iterations = $backgroundDbIncrementMax, totalItemCount = $totalItemCount")
                    // A negative limit never reaches zero, so the loop then stops only when both
                    // head and tail return empty chunks.
                    while (backgroundDbIncrementMax != 0) {
                        var items = storageRepository.getDbChunkItemsByPosition(
                            info.head,
                            itemsPerRequest,
                            true,
                            "%.png"
                        )
                        AppLogger.log("mediaDbInfo items head = $items")
                        // True when the chunk came from the head side, false when it came from the
                        // tail side.
                        var headChunk = true
                        // Nothing left around the head, continue from the tail instead
                        if (items.isEmpty()) {
                            items = storageRepository.getDbChunkItemsByPosition(
                                info.tail,
                                itemsPerRequest,
                                false,
                                "%.png"
                            )
                            headChunk = false
                            AppLogger.log("mediaDbInfo items tail = $items")
                        }
                        // Both sides are exhausted, so the timestamp is still refreshed, which
                        // postpones the next attempt by the time delta.
                        if (items.isEmpty()) {
                            AppLogger.log("mediaDbInfo items isEmpty")
                            automationMovieRepository.serverDbLastUpdateTime =
                                System.currentTimeMillis()
                            onEventFailed()
                            break
                        } else {
                            var tmpHead: Asset.LocalAsset? = null
                            var tmpTail: Asset.LocalAsset? = null
                            // The head marker is taken from the last item of a head chunk, or from
                            // any chunk when the server has no head yet.
                            if (info.head == null || headChunk) tmpHead = items.last()
                            // The tail marker is taken from the first item of a tail chunk, or
                            // from any chunk when the server has no tail yet.
                            if (info.tail == null || !headChunk) tmpTail = items[0]
                            AppLogger.log("mediaDbInfo deviceId = $deviceId, items = $items, headChunk = $headChunk, head = $tmpHead, tail = $tmpTail, totalItemCount = $totalItemCount")
                            automationMovieRepository.serverDbLastUpdateTime =
                                System.currentTimeMillis()
                            // Every pass reads from the same info.head and info.tail positions,
                            // because the info is fetched only once before the loop.
                            startExpandServerDbUploading(
                                deviceId,
                                items,
                                headChunk,
                                tmpHead,
                                tmpTail,
                                totalItemCount
                            )
                            // Only non-empty chunks count against the limit. With a limit of 3, at
                            // most three chunks are uploaded per run.
                            backgroundDbIncrementMax--
                        }
                    }
                }
        }
    }

    /**
     * True once backgroundProcessTimeDelta has passed since the last server DB update.
     */
    private fun expandServerDbTimeoutPassed(): Boolean {
        val serverDbLastUpdateTime = automationMovieRepository.serverDbLastUpdateTime
        val backgroundProcessTimeDelta = automationSettingsWrapper.backgroundProcessTimeDelta()
        AppLogger.log("expandServerDbTimeoutPassed, serverDbLastUpdateTime = ${serverDbLastUpdateTime.getDateFromMillis()}")
        AppLogger.log("expandServerDbTimeoutPassed, backgroundProcessTimeDelta = $backgroundProcessTimeDelta")
        return isTimeExpired(
            "expandServerDbTimeoutPassed",
            serverDbLastUpdateTime,
            backgroundProcessTimeDelta
        )
    }
}
