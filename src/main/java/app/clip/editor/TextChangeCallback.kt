/*
 * Forwards each new text to the callback together with the fixed index.
 */
package app.clip.editor

class TextChangeCallback(private val callback: (Int, String) -> Unit, private val index: Int) :
    (String) -> Unit {
    override fun invoke(newText: String) {
        callback(index, newText)
    }
}
