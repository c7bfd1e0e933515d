/*
 * Navigation action that takes one analytics event to the event details destination under a fixed
 * action id. Each read of arguments builds a new bundle that holds the event under the key
 * "event". Equality and hashing use only the event.
 */
package analytics2

import android.os.Bundle
import android.os.Parcelable
import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ActionAnalyticsEventsToEventDetails(val event: AnalyticsEvent) : NavDirections {
    override val actionId: Int = R.id.action_analytics_events_to_event_details

    override val arguments: Bundle
        get() = Bundle().apply {
            // The type is checked at runtime, and Parcelable wins over Serializable. A type that
            // is neither makes reading arguments throw instead of returning an empty bundle.
            if (Parcelable::class.java.isAssignableFrom(AnalyticsEvent::class.java)) {
                putParcelable("event", event)
            } else if (Serializable::class.java.isAssignableFrom(AnalyticsEvent::class.java)) {
                putSerializable("event", event as Serializable)
            } else {
                throw UnsupportedOperationException(AnalyticsEvent::class.java.name +
                        " must implement Parcelable or Serializable or must " +
                        "be an Enum.")
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActionAnalyticsEventsToEventDetails) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString() = "ActionAnalyticsEventsToEventDetails(event=$event)"
}
