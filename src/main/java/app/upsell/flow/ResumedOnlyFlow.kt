package app.upsell.flow

import androidx.appcompat.app.AppCompatActivity
import app.upsell4.UpsellResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResumedOnlyFlow(
    private val upstream: Flow<UpsellResult>,
    private val activity: AppCompatActivity
) : Flow<UpsellResult> {

    /**
     * Collects [upstream], but the [FlowCollector] we pass to [upstream] only emits when the
     * [activity] is resumed.
     */
    override suspend fun collect(collector: FlowCollector<UpsellResult>) {
        // Values arriving while the activity is not resumed are dropped, not buffered, and
        // upstream keeps running.
        upstream.collect(ResumedOnlyCollector<UpsellResult>(collector, activity))
    }
}
