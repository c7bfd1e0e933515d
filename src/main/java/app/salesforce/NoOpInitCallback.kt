/*
 * An initialization-status callback that ignores the status it receives.
 */
package app.salesforce

import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus

internal object NoOpInitCallback : ((InitializationStatus) -> Unit) {
    override fun invoke(status: InitializationStatus) {
        // no-op
    }
}
