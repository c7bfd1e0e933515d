/*
 * Converts a Long to its decimal string, for use as a joinToString transform.
 */
package app.media.selection

object LongToStringMapper : (Long) -> String {
    override fun invoke(value: Long): String {
        return value.toString()
    }
}
