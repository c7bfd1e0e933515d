package zalvalix

/**
 * Script text paired with its duration, expressed in milliseconds.
 */
internal data class Script(val text: String, val durationInMillis: Long)
