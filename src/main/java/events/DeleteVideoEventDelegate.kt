package events

import com.beldarex.common.eventdelegate.EventDelegate

/**
 * Carries the vsid of each video deleted (or dropped after a failed draft job) to the lists showing it.
 */
interface DeleteVideoEventDelegate : EventDelegate<String>
