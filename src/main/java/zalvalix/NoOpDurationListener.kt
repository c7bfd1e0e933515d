package zalvalix

// Callback that ignores the selected duration
internal object NoOpDurationListener : (TimerOption) -> Unit {
    /**
     * Accepts any DurationOption, NONE included, and has no effect.
     */
    override fun invoke(option: TimerOption) {
        Unit
    }
}
