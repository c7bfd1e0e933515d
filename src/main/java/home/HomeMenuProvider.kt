/*
 * Builds the home menu from the repository's items, removing transcript entries and adding or
 * dropping the zalvalix entry by feature flags, then wraps the result in a HomeItemsMenuHolder.
 */
package home

import app.navigation.NavigationFlags
import app.repository.HomeItemsMenuRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.domain.model.remoteresources.HomeItemMenuResource
import com.valrebex.domain.model.remoteresources.HomeItemsMenuHolder
import features.FeedStore
import features.TrackStore

class HomeMenuProvider(
    private val homeItemsRepository: HomeItemsMenuRepository,
    private val homeTranscriptMenuFeatureManager: FeedStore,
    private val zalvalixFeatureManager: TrackStore,
) : HomeItemsMenuProvider {

    override suspend fun fetchMenu(): HomeItemsMenuHolder {
        // If the repository yields no value, the chain stays null, all edits are skipped and the
        // holder reports an empty menu.
        val homeMenuItems =
            homeItemsRepository.get().get()?.homeMenuItems?.toMutableList()?.apply {
                homeTranscriptMenuFeatureManager.sync()
                // transcript items are always removed
                removeIf { it.action == AppActionType.CREATION_TRANSCRIPT }
                // With the zalvalix feature off, any zalvalix entries from the repository
                // are dropped.
                if (!zalvalixFeatureManager.isEnabled) {
                    removeIf { it.action == AppActionType.CREATION_ZALVALIX }
                } else {
                    // The fallback entry is added only when navigation flags are off and the
                    // repository supplied none.
                    if (!NavigationFlags.isEnabled) {
                        if (!any { it.action == AppActionType.CREATION_ZALVALIX }) {
                            // lastIndex - 1 places it before the last two items: with five items
                            // lastIndex is 4, so it goes in at 3; with zero or one item the index
                            // clamps to 0.
                            add(
                                element = HomeItemMenuResource(
                                    text = "Telepropmpter",
                                    details = "Start with your script and then record yourself",
                                    imageUrl = "https://media.example/media/images/Edit_video_using_%20text_light16553058015669596.png",
                                    action = AppActionType.CREATION_ZALVALIX
                                ),
                                index = (lastIndex - 1).coerceAtLeast(0)
                            )
                        }
                    }
                }
            }
        // This runs even for a null list, so sync is called twice when items exist.
        homeTranscriptMenuFeatureManager.sync()
        // The first flag is true for a null or empty list, and the transcript menu is always
        // reported off.
        return HomeItemsMenuHolder(
            homeMenuItems.isNullOrEmpty(),
            homeMenuItems.orEmpty(),
            isTranscriptMenuEnabled = false,
            isZalvalixMenuEnabled = zalvalixFeatureManager.isEnabled
        )
    }
}
