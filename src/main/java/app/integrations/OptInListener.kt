package app.integrations

import com.salesforce.marketingcloud.MarketingCloudSdk
import java.io.Serializable
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

/**
 * Writes the given attribute to the Marketing Cloud registration once the SDK is ready.
 */
class OptInListener(val key: Any?, val value: Serializable?) : ListenerSet.Event<AnalyticsListener>, MarketingCloudSdk.WhenReadyListener {

    override fun invoke(listener: AnalyticsListener) = Unit

    /**
     * Runs only once the SDK reports ready, so the registration manager is available here.
     */
    override fun ready(sdk: MarketingCloudSdk) {
        // Both casts throw if the key or value is not a String.
        val optinKey = key as String
        val enabledValue = value as String
        // The attribute is stored only when commit is called on the editor.
        sdk.registrationManager.edit()
            .setAttribute(optinKey, enabledValue)
            .commit()
    }
}
