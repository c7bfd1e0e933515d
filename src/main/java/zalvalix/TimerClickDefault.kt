package zalvalix

/**
 * A named empty handler used as the default when no timer click action is supplied.
 */
object TimerClickDefault : () -> Unit {
    override fun invoke() {}
}
