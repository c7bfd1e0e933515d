/*
 * When the app is created, subscribes to auth responses. Each response launches a GlobalScope
 * coroutine on the IO dispatcher, which disposes this subscription and then force-refreshes
 * storyboard assets. subscription and the repository are public for that coroutine.
 */
package app.onboarding

import android.content.Context
import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import account.login.AuthResponseEventDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lifecycle.AppCreatedListener

/**
 * Subscribes to [AuthResponseEventDelegate] to prefetch assets after login.
 */
internal class StoryboardAssetsPrefetcher(
    private val authResponseEventDelegate: AuthResponseEventDelegate,
    val storyboardAssetsRepository: StoryboardAssetsRepository
) : AppCreatedListener {

    var subscription: BlockingEventDelegate.Disposable? = null

    override fun onAppCreated(context: Context) {
        subscription = authResponseEventDelegate.subscribe {
            // The work runs on IO, so the auth callback returns without waiting for the asset
            // refresh.
            GlobalScope.launch(
                Dispatchers.IO) {
                StoryboardAssetsPrefetchCoroutine(this@StoryboardAssetsPrefetcher).prefetch()
            }
        }
    }
}
