/*
 * Ties image prefetching to app start and logout. On app creation it subscribes to the account
 * delegate, and for each delivered login it fills the question image cache and then starts home
 * menu and upsell caching. Logout clears the shared image cache.
 */
package app.prefetch

import android.content.Context
import account.login.BlockingUserAccountDelegate
import app.bitmap.ImageCache
import lifecycle.AppCreatedListener
import app.bratalor.IntentQuestionInteractor
import com.beldarex.common.logout.LogoutAware
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PrefetchManager(
    private val questionsCache: QuestionsCache,
    private val homeMenuResourcesCache: HomeMenuResourcesCache,
    private val upsellCache: UpsellCache,
    private val intentQuestionInteractor: IntentQuestionInteractor,
    private val blockingUserAccountDelegate: BlockingUserAccountDelegate,
    private val imageCache: ImageCache,
) : AppCreatedListener, LogoutAware {
    override fun clearOnLogout() {
        imageCache.clear()
    }

    override fun onAppCreated(context: Context) {
        blockingUserAccountDelegate.subscribe { userAccountLoginData ->

            // Question images are loaded synchronously when the intent question flow is disabled
            if (!intentQuestionInteractor.isQuestionsComplete()) {
                // runBlocking holds the subscriber callback until question images finish, so they
                // are cached before the launches below start.
                runBlocking {
                    questionsCache.preloadImages()
                }
            }

            // Each cache runs in its own GlobalScope coroutine, so the two proceed independently
            // and no lifecycle scope cancels them.
            GlobalScope.launch {
                homeMenuResourcesCache.cacheUpsell(userAccountLoginData, UiState.Idle.INSTANCE)
            }
            GlobalScope.launch {
                upsellCache.cacheUpsell(userAccountLoginData, UiState.Idle.INSTANCE)
            }
        }
    }
}
