/*
 * Wraps a flow collector so values reach the downstream collector only while the activity's
 * lifecycle is RESUMED; values arriving in any other state are dropped, not buffered.
 */
package app.upsell.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

internal class ResumedOnlyCollector<T>(
    private val downstream: FlowCollector<T>,
    private val activity: AppCompatActivity
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        with(activity) {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                downstream.emit(value)
            }
        }
    }
}
