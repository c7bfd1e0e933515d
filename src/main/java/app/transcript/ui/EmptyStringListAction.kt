/*
 * Callback taking two strings and a string list that ignores all three.
 */
package app.transcript.ui

object EmptyStringListAction : Function3<String, String, List<String>, Unit> {
    override fun invoke(text: String, source: String, list: List<String>) {}
}
