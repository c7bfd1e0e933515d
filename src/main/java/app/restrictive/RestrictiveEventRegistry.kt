/*
 * Parses per-event parameter rules from a JSON string in the settings returned by q.f, then looks
 * up one rule by event and parameter name. Until loadRestrictiveEvents fills the shared list,
 * getRestrictiveParam returns null. Both methods return at once when a_2.b(this) is true, and pass
 * non-Exception throwables to a_2.a.
 */
package app.restrictive

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject
import db.a_2
import ka.s_2
import ya.e0_2
import ya.q

/**
 * Per-event restrictive parameter rules read from the fetched app settings.
 */
internal object RestrictiveEventRegistry {

    private var initialized = false

    private val restrictiveEvents = ArrayList<RestrictiveEvent>()

    /**
     * Holds the names of events whose object has a process_event_name key, whatever its value;
     * because it is a set, a repeat is stored once.
     */
    private val processEventNames = CopyOnWriteArraySet<String>()

    class RestrictiveEvent(val eventName: String, var restrictiveParams: Map<String, String>)

    /**
     * Returns the value stored under paramName in the event named eventName. It returns null when
     * no loaded event has that name or that event's map lacks the key.
     */
    fun getRestrictiveParam(eventName: String, paramName: String): String? {
        if (a_2.b(this)) {
            return null
        }
        try {
            // Iterates a copy rather than the shared list that loadRestrictiveEvents clears and
            // refills.
            val eventsCopy =  ArrayList(restrictiveEvents)
            for (event in eventsCopy) {
                if (eventName != event.eventName) {
                    continue
                }
                for (configParamName in event.restrictiveParams.keys) {
                    if (paramName == configParamName) {
                        return event.restrictiveParams[paramName]
                    }
                }
            }
        } catch (e: Exception) { // swallow
        } catch (t: Throwable) {
            a_2.a(this, t)
        }
        return null
    }

    fun loadRestrictiveEvents() {
        if (a_2.b(this)) {
            return
        }
        try {
            val applicationId: String = s_2.c()
            // Missing settings, or an empty string below, return early and keep the rules from the
            // previous load.
            val appSettingsFetchTask = q.f(applicationId, false) ?: return
            val restrictiveEventString = appSettingsFetchTask.m
            if (restrictiveEventString == null || restrictiveEventString.isEmpty()) {
                return
            }
            // Parsing happens before the clears, so malformed JSON lands in the swallowing catch
            // with the old rules intact. An error later in the loop leaves only the events read so
            // far.
            val restrictiveEventJSON = JSONObject(restrictiveEventString)
            restrictiveEvents.clear()
            processEventNames.clear()
            val iterator = restrictiveEventJSON.keys()
            while (iterator.hasNext()) {
                val key: String = iterator.next()
                val `object`: JSONObject = restrictiveEventJSON.getJSONObject(key) ?: continue
                val restrictiveParamJson: JSONObject? = `object`.optJSONObject("restrictive_param")
                val eventName = key
                val restrictiveEvent = RestrictiveEvent(
                    eventName,
                    HashMap<String, String>()
                )
                // An event without a restrictive_param object never joins the list, so lookups for
                // it return null, yet it can still enter processEventNames.
                if (restrictiveParamJson != null) {
                    restrictiveEvent.restrictiveParams = e0_2.h(restrictiveParamJson)
                    restrictiveEvents.add(restrictiveEvent)
                }
                if (`object`.has("process_event_name")) {
                    processEventNames.add(restrictiveEvent.eventName)
                }
            }
        } catch (e: Exception) { // swallow
        } catch (t: Throwable) {
            a_2.a(this, t)
        }
    }

}
