package zalvalix

/**
 * How the teleprompter text scrolls: once through, looping while the speed panel is open, or not.
 */
enum class AccountTierChecker {
    PLAY_ONCE,
    INFINITE_LOOP,
    STOP;

    val isActive: Boolean
        get() = this != STOP
}
