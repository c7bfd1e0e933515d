package zalvalix

// Callback that ignores the selected duration
private object NoOpDurationListener : (DurationOption) -> Unit {
    /**
     * Accepts any DurationOption, NONE included, and has no effect.
     */
    override fun invoke(p1: DurationOption) {
        Unit
    }
}
