package app.upsell4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that only emits events whose trigger matches the trigger of the given owner.
 */
internal class TriggerFilteredFlow(
    private val upstream: Flow<UpsellResult>,
    private val owner: UpsellOwner
) : Flow<UpsellResult> {

    /**
     * Each collection subscribes to upstream anew; results for other owners are consumed and
     * discarded, never buffered.
     */
    override suspend fun collect(collector: FlowCollector<UpsellResult>) {
        upstream.collect { event ->
            if (event.trigger == owner.trigger) {
                collector.emit(event)
            }
        }
    }
}
