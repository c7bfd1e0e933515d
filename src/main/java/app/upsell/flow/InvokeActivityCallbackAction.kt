package app.upsell.flow

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

internal class InvokeActivityCallbackAction(
    private val callback: (appCompatActivity: AppCompatActivity) -> Unit,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the callback runs at once with the stored activity.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The activity is handed to the callback without a type check.
        @Suppress("UNCHECKED_CAST")
        (callback as (Activity) -> Unit)(activity)
    }
}
