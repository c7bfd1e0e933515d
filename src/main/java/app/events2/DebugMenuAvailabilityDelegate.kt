package app.events2

import com.beldarex.common.eventdelegate.EventDelegate

/**
 * Tells whether the debug menu is open to the user; the hidden gesture offers true.
 */
interface DebugMenuAvailabilityDelegate : EventDelegate<Boolean>
