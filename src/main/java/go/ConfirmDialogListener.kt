package go

/**
 * A screen that a confirmation dialog answers: told when the user confirms (leaves).
 */
interface ConfirmDialogListener {
    fun onConfirmDialogSuccess()
}
