package zalvalix

/**
 * Countdown before the teleprompter starts, in seconds; None starts at once.
 */
enum class TimerOption(val seconds: Int) {
    None(0),
    Three(3),
    Five(5),
    Ten(10),
}
