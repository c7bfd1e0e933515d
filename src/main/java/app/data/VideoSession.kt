package app.data

/**
 * State of a video session, identified by its vsid, together with
 * a flag telling whether it was updated.
 *
 * <p>The fields take part in equals and hashCode, so changing them
 * changes behaviour in sets.
 */
sealed class VideoSession(vsid: String, private val updated: Boolean) {

    /**
     * Abstract so each data subclass declares vsid in its constructor and includes it in equals
     * and hashCode.
     */
    abstract val vsid: String

    /**
     * A newly created video session; always counts as updated.
     */
    data class Created(override val vsid: String) : VideoSession(vsid, true)

    /**
     * Defines one of edited sessions by vsid and updated state.
     */
    data class Edited(override val vsid: String, private val isUpdated: Boolean) : VideoSession(vsid, isUpdated) {
        /**
         * Reports its own flag instead of the base field; both hold the same value.
         */
        override fun isUpdated(): Boolean {
            return isUpdated
        }
    }

    open fun isUpdated(): Boolean {
        return updated
    }
}
