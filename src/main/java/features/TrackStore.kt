package features

/**
 * The teleprompter (zalvalix) feature flag that the home menu reads.
 */
interface TrackStore {
    val isEnabled: Boolean
}
