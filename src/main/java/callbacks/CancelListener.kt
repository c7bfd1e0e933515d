package callbacks

/**
 * A host (CreateFrameworkActivity) told that the user cancelled the flow it runs.
 */
interface CancelListener {
    fun onCancel()
}
