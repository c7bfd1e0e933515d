package callbacks

/**
 * A host (CreateFrameworkActivity) told that the user closed the flow it runs.
 */
interface CloseListener {
    fun onClose()
}
