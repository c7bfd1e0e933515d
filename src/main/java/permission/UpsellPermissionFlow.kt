/*
 * Passes upsell results through only while the presenter's fragment is RESUMED. Results arriving
 * in any other state are dropped, not queued.
 */
package permission

import androidx.lifecycle.Lifecycle
import app.upsell4.UpsellResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpsellPermissionFlow(
    private val upstream: Flow<UpsellResult>,
    private val presenter: UpsellPermissionPresenter
) : Flow<UpsellResult> {
    // Results are forwarded only while the calling fragment is resumed
    override suspend fun collect(collector: FlowCollector<UpsellResult>) = upstream.collect {
        // The lifecycle state is read again for every item.
        val shouldCollect = presenter.callingFragment.lifecycle.currentState == Lifecycle.State.RESUMED
        if (shouldCollect) {
            collector.emit(it)
        }
    }
}
