package analytics

import app.errors.ExceptionReporter
import ka.OpacityInfo
import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent
import org.json.JSONObject
import ya.Downloader
import ya.JsonUtils

/**
 * Filters out analytics events that the fetched settings mark as deprecated.
 */
object DeprecatedEvents {

    /**
     * Holds only events with some deprecated parameters; wholly deprecated events go to
     * deprecatedEventNames instead.
     */
    @JvmField
    val deprecatedEventList = ArrayList<DeprecatedEvent>()
    /**
     * Never cleared on reload, so a name stays filtered even if later settings no longer deprecate
     * it.
     */
    @JvmField
    val deprecatedEventNames = HashSet<String>()
    /**
     * Filtering stays off until this is set to true; loading alone does not switch it on.
     */
    @JvmField
    var enabled = false

    class DeprecatedEvent(
            val eventName: String,
            var deprecateParams: List<String>
    )

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AnalyticsEvent>) {
        if (ExceptionReporter.isDisabled(DeprecatedEvents::class.java)) {
            return
        }

        try {
            if (!enabled) {
                return
            }
            
            // An explicit iterator is used so matching events can be removed in place without a
            // concurrent modification error.
            val each: MutableIterator<AnalyticsEvent> = events.iterator()
            while (each.hasNext()) {
                val event = each.next()
                // Only whole-event names are checked here; events with deprecated parameters are
                // kept.
                if (deprecatedEventNames.contains(event.eventName)) {
                    each.remove()
                }
            }
        } catch (e: Throwable) {
            ExceptionReporter.report(DeprecatedEvents::class.java, e)
        }
    }


    /**
     * Loads which events and parameters are deprecated from the fetched settings
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (ExceptionReporter.isDisabled(this)) {
            return
        }

        try {
            val url = OpacityInfo.getKey()
            // A missing download or an empty body leaves the previous lists untouched.
            val result = Downloader.fetch(url, false) ?: return
            val json = result.json
            if (json.isNullOrEmpty()) {
                return
            }

            val root = JSONObject(json)
            // Cleared only after the JSON parses, so a malformed body keeps the old parameter
            // list.
            deprecatedEventList.clear()
            val keys = root.keys()
            while (keys.hasNext()) {
                val eventName = keys.next()
                val eventData = root.getJSONObject(eventName) ?: continue
                if (eventData.optBoolean("is_deprecated_event")) { // The whole event is deprecated
                    deprecatedEventNames.add(eventName)
                } else { // Only certain properties of the event are deprecated
                    val arrayParams = eventData.optJSONArray("deprecated_param")
                    // Starts with an empty parameter list, so an entry without "deprecated_param"
                    // still gets recorded.
                    val deprecatedEvent = DeprecatedEvent(eventName, ArrayList())
                    if (arrayParams != null) {
                        val deprecatedParams = JsonUtils.toStringList(arrayParams)
                        deprecatedEvent.deprecateParams = deprecatedParams
                    }

                    deprecatedEventList.add(deprecatedEvent)
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored
        } catch (e: Throwable) {
            ExceptionReporter.report(this, e)
        }
    }

}
