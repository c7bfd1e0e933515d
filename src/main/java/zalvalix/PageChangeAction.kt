package zalvalix

/** Forwards the index to the current page-change callback and reports it as handled. */
class PageChangeAction(
    private val actions: PageChangeState,
    private val index: Int,
) : () -> Boolean {
    /**
     * Reads the callback at call time, so the latest one stored in onPageChanged is used.
     */
    override fun invoke(): Boolean {
        actions.onPageChanged.value.invoke(index)
        return true
    }
}
