/*
 * Prefetches account-specific image URLs into the ImageCache while blocking overlapping runs.
 * cacheUpsell goes through runCache, which claims the cacheInProgress flag, chooses a strategy
 * from the UI state and releases the flag in finally. preloadResources starts the fetch as a
 * GlobalScope job on the IO dispatcher and then polls it every 100 ms, so callers stay suspended
 * until the preload ends.
 */
package app.prefetch

import account.login.UserAccountLoginData
import app.bitmap.ImageCache
import com.beldarex.data.CustomLoggerImpl
import com.valrebex.create.framework.domain.model.user.MagistoUser
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

abstract class UpsellCacheBase(
    val imageCache: ImageCache
) {

    val cacheInProgress = AtomicBoolean(false)

    val logger = CustomLoggerImpl("UpsellCache", false)

    suspend fun cacheUpsell(accountData: UserAccountLoginData, uiState: UiState) {
        runCache(accountData, uiState)
    }

    abstract suspend fun loadImageUrls(user: MagistoUser): List<String>

    private suspend fun runCache(accountData: UserAccountLoginData, uiState: UiState) {
        logger.log("try to cache new account data")
        // getAndSet returns the previous value, so a concurrent second caller sees true and
        // returns before the try block, leaving the first caller's flag untouched.
        if (cacheInProgress.getAndSet(true)) {
            logger.log("already caching, return")
            return
        }
        try {
            logger.log("start loading to cache with strategy $uiState")
            when (uiState) {
                is UiState.Idle -> {
                    preloadResources(accountData.magistoUser, uiState)
                }
                is UiState.Loading -> {
                    // The timeout cancels only the polling wait; the GlobalScope job is not its
                    // child and keeps prefetching, while the TimeoutCancellationException is
                    // caught and logged below.
                    withTimeout(2000L) {
                        preloadResources(accountData.magistoUser, uiState)
                    }
                }
                else -> {

                }
            }
        } catch (ex: Exception) {
            logger.logError("Could not cache upsell", ex)
        } finally {
            cacheInProgress.set(false)
        }
        logger.log("finished loading to cache or skipped it")
    }

    suspend fun preloadResources(
        user: MagistoUser,
        uiState: UiState
    ) {
        val job = GlobalScope.launch(Dispatchers.IO) {
            try {
                logger.log("preload resources")
                val imageUrls = loadImageUrls(user)
                imageUrls.forEach {
                    logger.log("Check if need to cache image in storage $it")
                    imageCache.prefetch(
                        it
                    )
                }
            } catch (ex: Exception) {
                logger.logError("Could not cache upsell", ex)
            }
        }

        // If the job has already finished before the first check, the loop body never runs.
        while (job.isActive) {
            delay(100)
            logger.log("check, job is completed - ${job.isCompleted}")
            if (job.isCompleted) {
                logger.log("check, job is completed return")
                return
            }
        }
    }
}
