package zalvalix

// Callback that ignores the value it receives
internal object NoOpFontSizeListener : (Int) -> Unit {
    /**
     * Accepts any integer and has no side effect.
     */
    override fun invoke(value: Int) {
        Unit
    }
}
