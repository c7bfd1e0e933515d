package app.transcript.ui

// Ignores the flag and runs the callback.
class BooleanCallbackAdapter(val callback: () -> Unit) : (Boolean) -> Unit {
    /**
     * The flag's value, true or false, has no effect.
     */
    override fun invoke(flag: Boolean) {
        callback.invoke()
    }
}
