package app.onboarding

internal class StoryboardAssetsPrefetchCoroutine(
    private val prefetcher: StoryboardAssetsPrefetcher
) {
    suspend fun prefetch() {
        // Unsubscribe immediately so this runs only once
        prefetcher.subscription?.dispose()

        prefetcher.storyboardAssetsRepository.prepareUpdatedAssets(
            forceUpdate = true
        )
    }
}
