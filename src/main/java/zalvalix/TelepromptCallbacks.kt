package zalvalix

/**
 * Groups every zalvalix control handler; each one has a default, so callers pass only the
 * handlers they need.
 */
class TelepromptCallbacks(
    val onChangeSelectedScriptTo: (Int) -> Unit = IntValueListenerA,
    val onChangeFontSize: (Int) -> Unit = IntValueListenerB,
    val onChangeSpeed: (Int) -> Unit = IntValueListenerC,
    val onChangeOpaque: (Int) -> Unit = IntValueListenerD,
    val onChangeTimer: (TimerOption) -> Unit = NoOpDurationListener,
    val onClickFontSize: () -> Unit = FontSizeClickDefault,
    val onClickSpeed: () -> Unit = SpeedClickDefault,
    val onClickOpaque: () -> Unit = OpaqueClickDefault,
    val onClickTimer: () -> Unit = TimerClickDefault,
)
