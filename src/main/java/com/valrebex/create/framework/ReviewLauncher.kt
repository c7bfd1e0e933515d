package com.valrebex.create.framework

/**
 * Opens the store's review of the app (PlayStoreUtils: the app's store page).
 */
interface ReviewLauncher {
    fun launchReviewFlow()
}
