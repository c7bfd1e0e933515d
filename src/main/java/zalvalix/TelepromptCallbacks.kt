package zalvalix

/**
 * Groups every zalvalix control handler; each one has a default, so callers pass only the
 * handlers they need.
 */
class TelepromptCallbacks(
    val onChangeSelectedScriptTo: (Int) -> Unit = NoOpScriptSelectionListener,
    val onChangeFontSize: (Int) -> Unit = NoOpFontSizeListener,
    val onChangeSpeed: (Int) -> Unit = NoOpSpeedListener,
    val onChangeOpaque: (Int) -> Unit = NoOpOpacityListener,
    val onChangeTimer: (TimerOption) -> Unit = NoOpDurationListener,
    val onClickFontSize: () -> Unit = FontSizeClickDefault,
    val onClickSpeed: () -> Unit = SpeedClickDefault,
    val onClickOpaque: () -> Unit = OpaqueClickDefault,
    val onClickTimer: () -> Unit = TimerClickDefault,
)
