package app.transcript.ui

// Forwards the entered text to the callback.
class StringCallbackAdapter(val onValue: (String) -> Unit) : (String) -> Unit {
    /**
     * Passes the text on unchanged, including an empty string.
     */
    override fun invoke(text: String) {
        onValue(text)
    }
}
