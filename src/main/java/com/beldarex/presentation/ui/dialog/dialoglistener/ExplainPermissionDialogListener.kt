/*
 * Declares the two callbacks a host implements for a permission-explanation dialog's choices.
 */
package com.beldarex.presentation.ui.dialog.dialoglistener

interface ExplainPermissionDialogListener {
    fun openAppSettings()
    fun permissionDenied()
}
