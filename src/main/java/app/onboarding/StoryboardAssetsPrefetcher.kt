package app.onboarding

import android.content.Context
import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import account.login.AuthResponseEventDelegate
import androidx.collection.d_2
import kotlinx.coroutines.d1_2
import kotlinx.coroutines.s0_2
import lifecycle.AppCreatedListener

/**
 * Subscribes to [AuthResponseEventDelegate] to prefetch assets after login.
 */
internal class StoryboardAssetsPrefetcher(
    private val authResponseEventDelegate: AuthResponseEventDelegate,
    val storyboardAssetsRepository: StoryboardAssetsRepository
) : AppCreatedListener {

    /**
     * Left public because StoryboardAssetsPrefetchCoroutine disposes it from outside.
     */
    var subscription: BlockingEventDelegate.Disposable? = null

    override fun onAppCreated(context: Context) {
        // Each auth response starts a new prefetch until the first one disposes the subscription.
        subscription = authResponseEventDelegate.subscribe {
            d_2.y(
                d1_2.d,
                s0_2.b) {
                StoryboardAssetsPrefetchCoroutine(this@StoryboardAssetsPrefetcher).prefetch()
            }
        }
    }
}
