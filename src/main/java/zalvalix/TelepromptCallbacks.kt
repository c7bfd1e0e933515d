package zalvalix

/**
 * Groups every zalvalix control handler; each one has a default, so callers pass only the
 * handlers they need.
 */
class TelepromptCallbacks(
    val onChangeSelectedScriptTo: (Int) -> Unit = IntValueListenerA.instance,
    val onChangeFontSize: (Int) -> Unit = IntValueListenerB.instance,
    val onChangeSpeed: (Int) -> Unit = IntValueListenerC.instance,
    val onChangeOpaque: (Int) -> Unit = IntValueListenerD.instance,
    val onChangeTimer: (TimerOption) -> Unit = NoOpDurationListener.instance,
    val onClickFontSize: () -> Unit = FontSizeClickDefault,
    val onClickSpeed: () -> Unit = SpeedClickDefault,
    val onClickOpaque: () -> Unit = OpaqueClickDefault,
    val onClickTimer: () -> Unit = TimerClickDefault,
)
